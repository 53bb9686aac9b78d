/*
 * Holds a product title and SKU read from product_title and product_sku, an expended flag and an
 * item_type number. Each of them has a setter, so instances can be built in code as well as by
 * Gson. The flag stays false and item_type stays 0 until they are set.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelOfferTypeSperator {
	@SerializedName("product_title")
	private String productTitle;
	@SerializedName("product_sku")
	private String productSku;
	private boolean expended;
	@SerializedName("item_type")
	private int itemType;

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getProductSku() {
		return productSku;
	}

	public void setProductSku(String productSku) {
		this.productSku = productSku;
	}

	public boolean isExpended() {
		return expended;
	}

	public void setExpended(boolean expended) {
		this.expended = expended;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
