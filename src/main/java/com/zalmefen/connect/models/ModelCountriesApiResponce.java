package com.zalmefen.connect.models;

import java.util.ArrayList;

/**
 * Reply of hitGetCountries POST getCountries(); also the bundled res/raw/country.json.
 */
public class ModelCountriesApiResponce {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private ArrayList<CountryItemModel> countries;

		public ArrayList<CountryItemModel> getCountries() {
			return countries;
		}
	}
}
