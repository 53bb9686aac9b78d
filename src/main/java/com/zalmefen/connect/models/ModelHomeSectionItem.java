/*
 * Holds one home section with two identifiers, a title, title and background colours as strings,
 * and its tiles, each a ModelHomeSectionTileItem.
 */
package com.zalmefen.connect.models;

import java.util.List;

public class ModelHomeSectionItem {
	private String identifier;
	private String section_identifier;
	private String title;
	private String section_title_color;
	private String section_bg_color;
	/**
	 * Null when the key is missing, and empty for an empty array.
	 */
	private List<ModelHomeSectionTileItem> tiles;

	public String getIdentifier() {
		return identifier;
	}

	public String getSection_identifier() {
		return section_identifier;
	}

	public String getTitle() {
		return title;
	}

	public String getSection_title_color() {
		return section_title_color;
	}

	public String getSection_bg_color() {
		return section_bg_color;
	}

	public List<ModelHomeSectionTileItem> getTiles() {
		return tiles;
	}
}
