/*
 * A read-only search suggestion of four strings: type, value, name and icon. With no setters or
 * constructor arguments, only reflection fills them.
 */
package com.zalmefen.connect.models;

public class ModelSearchSuggestionItem {
	private String type;
	private String value;
	private String name;
	private String icon;

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
