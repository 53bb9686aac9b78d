/*
 * Groups a list of attribute items under a section name; both are read-only and null when not
 * filled.
 */
package com.zalmefen.connect.models;

import java.util.List;

public class ModelSectionAttributeItem {
	private String section_name;
	private List<ModelAttributeItem> attributes;

	public String getSection_name() {
		return section_name;
	}

	public List<ModelAttributeItem> getAttributes() {
		return attributes;
	}
}
