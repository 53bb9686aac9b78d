/*
 * Pairs a title with a list of Smile items read from smiles_list. Both can be replaced through
 * setters after parsing, so the list can be swapped without building a new object.
 */
package com.zalmefen.connect.models;

import com.calvitor.models.getsmiles.Smile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSmilesItemGridRV {
	private String title;
	@SerializedName("smiles_list")
	private List<Smile> smilesList;

	public String getTitle() {
		return title;
	}

	public List<Smile> getSmilesList() {
		return smilesList;
	}

	public void setSmilesList(List<Smile> smilesList) {
		this.smilesList = smilesList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
