/*
 * Holds one mutable title string and nothing else.
 */
package com.zalmefen.connect.models;

public class ModelMerchantAttributesSeperator {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
