/*
 * Holds a product name and its expiry date, the date kept as the text sent in expiry_date.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelMyProductItem {
	private String name;
	@SerializedName("expiry_date")
	private String expiryDate;

	public String getName() {
		return name;
	}

	public String getExpiryDate() {
		return expiryDate;
	}
}
