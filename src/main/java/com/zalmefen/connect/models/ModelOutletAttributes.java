/*
 * Holds one type/value attribute with a featured flag, stored in its own table and tied to a
 * ModelMerchant through a foreign column.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An attribute of an outlet or merchant; stored for favourite merchants.
 */
@DatabaseTable(tableName = "ModelOutletAttributes")
public class ModelOutletAttributes {
	/**
	 * Generated by the database when the row is inserted.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Transient, so Gson neither writes nor reads it and a merchant's JSON parcel does not loop
	 * back through its attributes. Call setModelMerchant before saving, or the foreign column is
	 * left unset.
	 */
	@DatabaseField(foreign = true)
	@SerializedName("model_merchant")
	private transient ModelMerchant modelMerchant;
	@DatabaseField
	private String type;
	@DatabaseField
	private String value;
	@DatabaseField
	@SerializedName("is_featured")
	private boolean featured;

	public void setModelMerchant(ModelMerchant modelMerchant) {
		this.modelMerchant = modelMerchant;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public boolean isFeatured() {
		return featured;
	}
}
