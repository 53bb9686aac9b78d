/*
 * Holds one merchant row of a product's merchant section: name, two logo URLs, a savings figure
 * and a colour code. All are strings mapped from snake_case keys, so totalSavings is returned as
 * text.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelProductMerchant {
	private String name;
	@SerializedName("logo_url")
	private String logoUrl;
	@SerializedName("logo_small_url")
	private String logoSmallUrl;
	@SerializedName("total_savings")
	private String totalSavings;
	@SerializedName("color_code")
	private String colorCode;

	public String getName() {
		return name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getLogoSmallUrl() {
		return logoSmallUrl;
	}

	public String getTotalSavings() {
		return totalSavings;
	}

	public String getColorCode() {
		return colorCode;
	}
}
