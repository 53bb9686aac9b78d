/*
 * Describes one category as sent by the server: names for the API, analytics and display, a
 * colour, icon and image URLs, and two map pin URLs. ModelHomeSectionTileItem extends it, so these
 * fields are also filled for home tiles.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelCategoryItem {
	@SerializedName("api_name")
	private String apiName;
	@SerializedName("analytics_category_name")
	private String analyticsCategoryName;
	@SerializedName("category_color")
	private String categoryColor;
	@SerializedName("display_name")
	private String displayName;
	@SerializedName("featured_merchant_icon_url")
	private String featuredMerchantIconUrl;
	/**
	 * Reads as 0 when category_id is missing from the JSON.
	 */
	@SerializedName("category_id")
	private int categoryId;
	private String image;
	@SerializedName("map_pin_url")
	private String mapPinUrl;
	@SerializedName("map_pin_invalid_url")
	private String mapPinInvalidUrl;

	public String getApiName() {
		return apiName;
	}

	public String getAnalyticsCategoryName() {
		return analyticsCategoryName;
	}

	public String getCategoryColor() {
		return categoryColor;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFeaturedMerchantIconUrl() {
		return featuredMerchantIconUrl;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getImage() {
		return image;
	}

	public String getMapPinUrl() {
		return mapPinUrl;
	}

	public String getMapPinInvalidUrl() {
		return mapPinInvalidUrl;
	}
}
