/*
 * Carries only an item_type number, which can be set here but not read.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelMerchantDetailItem {
	@SerializedName("item_type")
	private int itemType;

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}
}
