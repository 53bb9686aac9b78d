/*
 * Holds one titled section of products for ModelMyProductsResponse. Unlike the other fields, the
 * is_selected int flag has a setter, so it can change after parsing.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelMyProductISectionItem {
	@SerializedName("section_title")
	private String sectionTitle;
	private List<ModelMyProductItem> products;
	@SerializedName("is_selected")
	private int isSelected;

	public String getSectionTitle() {
		return sectionTitle;
	}

	public List<ModelMyProductItem> getProducts() {
		return products;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
}
