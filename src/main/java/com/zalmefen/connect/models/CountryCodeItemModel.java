/*
 * Holds one country's name, dial code and code; the nested CountryCodesResponse wraps the list
 * read from the reply's "countries" key.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryCodeItemModel {
	private String name;
	private String dial_code;
	private String code;

	public String getName() {
		return name;
	}

	public String getDial_code() {
		return dial_code;
	}

	public String getCode() {
		return code;
	}

	public static class CountryCodesResponse {
		@SerializedName("countries")
		private List<CountryCodeItemModel> countriesCodeList;

		public List<CountryCodeItemModel> getCountriesCodeList() {
			return countriesCodeList;
		}
	}
}
