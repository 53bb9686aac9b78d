/*
 * Holds one location as Gson reads it from JSON and as ORMLite stores it, with every field a
 * column. There are only getters, so values come from deserialization or a database read.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A location (city) from the locations reply, stored in its own table.
 */
@DatabaseTable(tableName = "ModelLocationItem")
public class ModelLocationItem {
	/**
	 * Primary key of the table, so two items with the same id string map to one row.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String flag;
	@DatabaseField
	private String language;
	/**
	 * Gson fills this from the JSON key is_active. ORMLite, given no column name, stores it under
	 * the field name active.
	 */
	@DatabaseField
	@SerializedName("is_active")
	private boolean active;
	@DatabaseField
	private boolean is_show_category;
	@DatabaseField
	private double lat;
	@DatabaseField
	private double lng;
	@DatabaseField
	private String background;
	@DatabaseField
	private boolean reload_background;
	/**
	 * An int as sent, not a boolean; its getter returns the number unchanged.
	 */
	@DatabaseField
	private int is_careem_enabled;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFlag() {
		return flag;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isActive() {
		return active;
	}

	public boolean is_show_category() {
		return is_show_category;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getBackground() {
		return background;
	}

	public boolean isReload_background() {
		return reload_background;
	}

	public int getIs_careem_enabled() {
		return is_careem_enabled;
	}
}
