/*
 * Maps the locations reply: an int http_response, a version string and data.locations, a list of
 * ModelLocationItem that is null when data or its key is absent.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of hitFetchMerchantLocation POST getMarchentsLocations(); also bundled res/raw/locations.json.
 */
public class ModelLocationApiResponce {
	private int http_response;
	private String version;
	private Data data;

	public int getHttp_response() {
		return http_response;
	}

	public String getVersion() {
		return version;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelLocationItem> locations;

		public List<ModelLocationItem> getLocations() {
			return locations;
		}
	}
}
