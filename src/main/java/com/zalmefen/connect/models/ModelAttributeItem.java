/*
 * Holds a name, an image URL and a key, each filled by Gson from the JSON key of the same name.
 */
package com.zalmefen.connect.models;

public class ModelAttributeItem {
	private String name;
	private String image_url;
	private String key;

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getKey() {
		return key;
	}
}
