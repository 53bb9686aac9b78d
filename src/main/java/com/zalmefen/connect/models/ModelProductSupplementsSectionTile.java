/*
 * Describes one supplement tile: a title, a description, main and thumbnail image strings and a
 * border colour string. Title and description match their JSON keys by field name, and the other
 * three match through @SerializedName.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelProductSupplementsSectionTile {
	private String title;
	private String description;
	@SerializedName("main_image")
	private String mainImage;
	@SerializedName("thumbnail_image")
	private String thumbnailImage;
	@SerializedName("border_color")
	private String borderColor;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getMainImage() {
		return mainImage;
	}

	public String getThumbnailImage() {
		return thumbnailImage;
	}

	public String getBorderColor() {
		return borderColor;
	}
}
