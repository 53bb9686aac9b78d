/*
 * Holds a product's currency, price and subtitle, all as strings, so the price needs parsing
 * before any arithmetic.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelHomeProductInfo {
	private String currency;
	private String price;
	@SerializedName("sub_title")
	private String subTitle;

	public String getCurrency() {
		return currency;
	}

	public String getPrice() {
		return price;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
