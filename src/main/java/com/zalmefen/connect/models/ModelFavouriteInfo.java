/*
 * Each row links a user id to a merchent id in the local ModelFavouriteInfo table. The static
 * getters return the two column names for queries.
 */
package com.zalmefen.connect.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A favourite merchant of a user (local only).
 */
@DatabaseTable(tableName = "ModelFavouriteInfo")
public class ModelFavouriteInfo {
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * A boxed Long, so unlike merchent_id it can be stored as null.
	 */
	@DatabaseField
	private Long user_id;
	@DatabaseField
	private long merchent_id;

	public static String getUserIDFieldName() {
		return "user_id";
	}

	public static String getMerchentIDFieldName() {
		return "merchent_id";
	}

	public long getMerchent_id() {
		return merchent_id;
	}

	public void setMerchent_id(long merchent_id) {
		this.merchent_id = merchent_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}
}
