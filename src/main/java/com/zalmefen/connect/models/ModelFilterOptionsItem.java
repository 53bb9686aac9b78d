/*
 * Acts as both the Gson target for a filter option and its ORMLite row. The setters for category,
 * section and selection type allow values from the enclosing category and section to be written
 * onto each option before saving, and the yes, no and option flags record the user's choice.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One filter option. Parsed from the filters reply and stored in its own table (id: uid); also used for the header (rowType 0) and summary (rowType 1) rows of the filter list, option rows being rowType 2.
 */
@DatabaseTable(tableName = "ModelFilterOptionsItem")
public class ModelFilterOptionsItem {
	/**
	 * Primary key that the caller must set before saving, since it is not generated; saving two
	 * options with the same uid targets the same row.
	 */
	@DatabaseField(id = true)
	private String uid;
	@DatabaseField
	private String key;
	@DatabaseField
	private String name;
	@DatabaseField
	private String image_url;
	@DatabaseField
	private int selection_type;
	@DatabaseField
	private String category_name;
	@DatabaseField
	private String section_name;
	/**
	 * Kept as a String column, unlike the int section_order_id of ModelFilterSectionItem.
	 */
	@DatabaseField
	private String section_order_id;
	/**
	 * Each of the three selection flags reads false when its key is absent from the JSON.
	 */
	@DatabaseField
	@SerializedName("is_yes_selected")
	private boolean isYesSelected;
	@DatabaseField
	@SerializedName("is_no_selected")
	private boolean isNoSelected;
	@DatabaseField
	@SerializedName("is_option_selected")
	private boolean isOptionSelected;
	@DatabaseField
	@SerializedName("row_type")
	private int rowType;
	/**
	 * Not annotated as a database field, so it is never written to the table and is null on rows
	 * read back from it.
	 */
	@SerializedName("selected_values_string")
	private String selectedValuesString;

	/**
	 * Must match the field name category_name, since ORMLite names columns after fields by
	 * default; queries by category rely on it.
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public int getSelection_type() {
		return selection_type;
	}

	public void setSelection_type(int selection_type) {
		this.selection_type = selection_type;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getSection_name() {
		return section_name;
	}

	public void setSection_name(String section_name) {
		this.section_name = section_name;
	}

	public String getSection_order_id() {
		return section_order_id;
	}

	public void setSection_order_id(String section_order_id) {
		this.section_order_id = section_order_id;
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

	public int getRowType() {
		return rowType;
	}

	public void setRowType(int rowType) {
		this.rowType = rowType;
	}

	public String getSelectedValuesString() {
		return selectedValuesString;
	}

	public void setSelectedValuesString(String selectedValuesString) {
		this.selectedValuesString = selectedValuesString;
	}

	public void setName(String name) {
		this.name = name;
	}
}
