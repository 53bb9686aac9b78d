/*
 * Describes one offers section: product SKU and ids, flags for delivery, pinged and
 * purchase-button display, and the offers to show. Fields map to JSON keys by their own snake_case
 * names.
 */
package com.zalmefen.connect.models;

import java.util.List;

public class ModelOffersSectionItem implements Cloneable {
	private String product_sku;
	private String section_name;
	private boolean is_delivery_section;
	private boolean is_pinged_section;
	private List<ModelSectionedOfferItem> offers_to_display;
	private int product_id;
	private int purchase_product_id;
	private boolean is_show_purchase_button;

	/**
	 * Shallow copy from Object.clone, so the copy shares the same offers_to_display list. If the
	 * original must stay unchanged, give the copy a new list with setOffers_to_display instead of
	 * editing the shared one.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getProduct_sku() {
		return product_sku;
	}

	public void setProduct_sku(String product_sku) {
		this.product_sku = product_sku;
	}

	public String getSection_name() {
		return section_name;
	}

	public boolean is_delivery_section() {
		return is_delivery_section;
	}

	public boolean is_pinged_section() {
		return is_pinged_section;
	}

	public List<ModelSectionedOfferItem> getOffers_to_display() {
		return offers_to_display;
	}

	public void setOffers_to_display(List<ModelSectionedOfferItem> offers_to_display) {
		this.offers_to_display = offers_to_display;
	}

	public int getProduct_id() {
		return product_id;
	}

	public int getPurchase_product_id() {
		return purchase_product_id;
	}

	public boolean is_show_purchase_button() {
		return is_show_purchase_button;
	}
}
