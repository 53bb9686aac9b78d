/*
 * A travel country with its name, short name and region, all strings and read-only.
 */
package com.zalmefen.connect.models;

public class ModelTravelCountry {
	private String name;
	private String shortname;
	private String region;

	public String getName() {
		return name;
	}

	public String getShortname() {
		return shortname;
	}

	public String getRegion() {
		return region;
	}
}
