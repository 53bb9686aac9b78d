/*
 * Read-only title, colour and image strings, filled by Gson from keys of the same names.
 */
package com.zalmefen.connect.models;

public class ModelOfferVoucherDetailItem {
	private String title;
	private String color;
	private String image;

	public String getTitle() {
		return title;
	}

	public String getColor() {
		return color;
	}

	public String getImage() {
		return image;
	}
}
