/*
 * Holds a title, colour and image as strings. Title and colour have setters; image has none.
 */
package com.zalmefen.connect.models;

public class ModelOfferAdditionalDetailItem {
	private String title;
	private String color;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getImage() {
		return image;
	}
}
