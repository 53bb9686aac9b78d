/*
 * Maps each country to a row of the CountryItemModel table through ORMLite, with position stored
 * alongside name and shortname.
 */
package com.zalmefen.connect.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A country of the countries reply or the bundled country list.
 */
@DatabaseTable(tableName = "CountryItemModel")
public class CountryItemModel {
	/**
	 * id = true makes this the row key, so each stored country needs its own id.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String shortname;
	@DatabaseField
	private int position;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShortname() {
		return shortname;
	}

	public int getPosition() {
		return position;
	}
}
