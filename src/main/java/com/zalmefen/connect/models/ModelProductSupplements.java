/*
 * Holds a titled section of supplement tiles; Gson maps the snake_case keys named in the
 * annotations, and each getter returns null when the reply omits its key.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelProductSupplements {
	@SerializedName("product_supplements_section_title")
	private String productSupplementsSectionTitle;
	@SerializedName("product_supplements_section_tiles")
	private List<ModelProductSupplementsSectionTile> productSupplementsSectionTiles;

	public String getProductSupplementsSectionTitle() {
		return productSupplementsSectionTitle;
	}

	public List<ModelProductSupplementsSectionTile> getProductSupplementsSectionTiles() {
		return productSupplementsSectionTiles;
	}
}
