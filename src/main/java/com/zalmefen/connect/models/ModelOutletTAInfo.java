/*
 * Holds three strings from that reply, with the review count kept as text and returned unparsed.
 */
package com.zalmefen.connect.models;

/**
 * Reply of hitOutletTripAdvisorInfo GET getGetOutletTripAdvInfo().
 */
public class ModelOutletTAInfo {
	private String location_id;
	private String num_reviews;
	private String rating_image_url;

	public String getLocation_id() {
		return location_id;
	}

	public String getNum_reviews() {
		return num_reviews;
	}

	public String getRating_image_url() {
		return rating_image_url;
	}
}
