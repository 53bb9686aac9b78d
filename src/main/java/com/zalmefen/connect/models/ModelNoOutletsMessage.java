/*
 * Holds a description, an image and a bottom button title, read from the
 * promote_user_to_buy_product object of an outlets reply. Each field is null when its key is
 * absent.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelNoOutletsMessage {
	private String description;
	private String image;
	@SerializedName("bottom_button_title")
	private String bottomButtonTitle;

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getBottomButtonTitle() {
		return bottomButtonTitle;
	}
}
