/*
 * Maps a reply whose data holds the list of travel countries and, under global_travel_ads, a list
 * of ads. Each list is null when its key is missing, and getData() is null when data is.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of hitTravelApi POST getCountries() with istravel=true.
 */
public class ModelTravelCountriesResult {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelTravelCountry> countries;
		@SerializedName("global_travel_ads")
		private List<ModelGlobalTravelAds> globalTravelAds;

		public List<ModelTravelCountry> getCountries() {
			return countries;
		}

		public List<ModelGlobalTravelAds> getGlobalTravelAds() {
			return globalTravelAds;
		}
	}
}
