/*
 * Stores the yes, no and option flags for each option in the ModelFilterSelectionItem table, keyed
 * by a uid the caller sets. category_name is recorded so choices can be looked up per category
 * through getCategoryColumName.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The yes/no/option choice of the user for one filter option, stored by option uid.
 */
@DatabaseTable(tableName = "ModelFilterSelectionItem")
public class ModelFilterSelectionItem {
	/**
	 * Not generated, so it must be set before saving; a later save with the same uid reaches the
	 * same row instead of adding one.
	 */
	@DatabaseField(id = true)
	private String uid;
	@DatabaseField
	private String category_name;
	@DatabaseField
	@SerializedName("is_yes_selected")
	private boolean isYesSelected;
	@DatabaseField
	@SerializedName("is_no_selected")
	private boolean isNoSelected;
	@DatabaseField
	@SerializedName("is_option_selected")
	private boolean isOptionSelected;

	/**
	 * Returns the column name of category_name and must stay equal to that field name.
	 */
	public static String getCategoryColumName() {
		return "category_name";
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public boolean isYesSelected() {
		return isYesSelected;
	}

	public void setIsYesSelected(boolean isYesSelected) {
		this.isYesSelected = isYesSelected;
	}

	public boolean isNoSelected() {
		return isNoSelected;
	}

	public void setIsNoSelected(boolean isNoSelected) {
		this.isNoSelected = isNoSelected;
	}

	public boolean isOptionSelected() {
		return isOptionSelected;
	}

	public void setIsOptionSelected(boolean isOptionSelected) {
		this.isOptionSelected = isOptionSelected;
	}
}
