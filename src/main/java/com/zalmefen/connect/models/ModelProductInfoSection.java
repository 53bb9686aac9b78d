/*
 * Holds the text summaries, name and product id string of a product, read by Gson from snake_case
 * keys.
 */
package com.zalmefen.connect.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ModelProductInfoSection {
	@SerializedName("category_summary")
	private String categorySummary;
	@SerializedName("offer_summary")
	private String offerSummary;
	@SerializedName("product_summary")
	private String productSummary;
	@SerializedName("savings_summary")
	private String savingsSummary;
	@SerializedName("travel_summary")
	private String travelSummary;
	/**
	 * Kept as a raw Gson JsonObject rather than mapped to a class, so any key layout inside prices
	 * is accepted and its members are read by name. It is null when the reply has no prices.
	 */
	private JsonObject prices;
	private String name;
	@SerializedName("magento_product_id")
	private String magentoProductId;

	public String getCategorySummary() {
		return categorySummary;
	}

	public String getOfferSummary() {
		return offerSummary;
	}

	public String getProductSummary() {
		return productSummary;
	}

	public String getSavingsSummary() {
		return savingsSummary;
	}

	public String getTravelSummary() {
		return travelSummary;
	}

	public JsonObject getPrices() {
		return prices;
	}

	public String getName() {
		return name;
	}

	public String getMagentoProductId() {
		return magentoProductId;
	}
}
