/*
 * One tutorial page with title, description and image URL strings. It implements Serializable, and
 * because all its fields are strings, default serialization writes each one.
 */
package com.zalmefen.connect.models;

import java.io.Serializable;

public class TutorialApiItem implements Serializable {
	private String title;
	private String description;
	private String image_url;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage_url() {
		return image_url;
	}
}
