/*
 * Serves both as a Gson target and an ORMLite row in the ModelDeliveryRule table, holding a
 * product id, texts and an image per location and category. The static getters give the location
 * and category column names for queries.
 */
package com.zalmefen.connect.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Delivery promotion of a location and category, from the cheers configuration reply.
 */
@DatabaseTable(tableName = "ModelDeliveryRule")
public class ModelDeliveryRule {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private long location_id;
	@DatabaseField
	private String category;
	@DatabaseField
	private int product_id;
	@DatabaseField
	private String delivery_title;
	@DatabaseField
	private String delivery_desc;
	@DatabaseField
	private String delivery_product_title;
	@DatabaseField
	private String delivery_image;

	/**
	 * Must equal the field name, since ORMLite names columns after fields by default.
	 */
	public static String getLocationColumnName() {
		return "location_id";
	}

	public static String getCategoryAPIName() {
		return "category";
	}

	public int getProduct_id() {
		return product_id;
	}

	public String getDelivery_title() {
		return delivery_title;
	}

	public String getDelivery_desc() {
		return delivery_desc;
	}

	public String getDelivery_product_title() {
		return delivery_product_title;
	}

	public String getDelivery_image() {
		return delivery_image;
	}
}
