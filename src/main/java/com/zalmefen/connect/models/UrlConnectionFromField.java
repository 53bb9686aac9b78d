package com.zalmefen.connect.models;

/**
 * One form field of a multipart upload.
 */
public class UrlConnectionFromField {
	private String key;
	private String values;

	public UrlConnectionFromField(String key, String values) {
		this.key = key;
		this.values = values;
	}

	public String getKey() {
		return key;
	}

	public String getValues() {
		return values;
	}
}
