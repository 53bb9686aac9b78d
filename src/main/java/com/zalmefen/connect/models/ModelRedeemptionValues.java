/*
 * Persists one redemption as a row of the ORMLite table ModelRedeemptionValues, with each
 * annotated field as a column. Every field except id and isSync is a string, including ids,
 * quantity, coordinates and time values, so nothing here checks number formats or ranges. The
 * database generates the row id. isSync is both a column and mapped to the JSON key is_sync.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An offline redemption waiting to be synced (ThreadSyncOfflineRedeemptions).
 */
@DatabaseTable(tableName = "ModelRedeemptionValues")
public class ModelRedeemptionValues {
	/**
	 * ORMLite assigns this on insert and it stays 0 before that. The class has no accessor for it.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * The redemption reference number. Its column name is the one returned by getRefNoColumnName.
	 */
	@DatabaseField
	private String redeemption_ref_no;
	@DatabaseField
	private String offer_id;
	@DatabaseField
	private String quantity;
	@DatabaseField
	private String user_id;
	@DatabaseField
	private String outlet_id;
	@DatabaseField
	private String merchant_id;
	/**
	 * This column has a setter but no getter in this class.
	 */
	@DatabaseField
	private String is_reattempt;
	@DatabaseField
	private String transaction_id;
	@DatabaseField
	private String isshared;
	@DatabaseField
	private String merchant_pin;
	@DatabaseField
	private String currency;
	/**
	 * Latitude and longitude are stored as strings, so no numeric range is enforced when they are
	 * set.
	 */
	@DatabaseField
	private String lat;
	@DatabaseField
	private String lng;
	@DatabaseField
	private String language;
	@DatabaseField
	private String product_id;
	@DatabaseField
	@SerializedName("is_sync")
	private int isSync;
	@DatabaseField
	private String time_zone;
	@DatabaseField
	private String redemption_time;

	public static String getRefNoColumnName() {
		return "redeemption_ref_no";
	}

	public String getRedeemption_ref_no() {
		return redeemption_ref_no;
	}

	public void setRedeemption_ref_no(String redeemption_ref_no) {
		this.redeemption_ref_no = redeemption_ref_no;
	}

	public String getOffer_id() {
		return offer_id;
	}

	public void setOffer_id(String offer_id) {
		this.offer_id = offer_id;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getOutlet_id() {
		return outlet_id;
	}

	public void setOutlet_id(String outlet_id) {
		this.outlet_id = outlet_id;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public void setIs_reattempt(String is_reattempt) {
		this.is_reattempt = is_reattempt;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(String transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getIsshared() {
		return isshared;
	}

	public void setIsshared(String isshared) {
		this.isshared = isshared;
	}

	public String getMerchant_pin() {
		return merchant_pin;
	}

	public void setMerchant_pin(String merchant_pin) {
		this.merchant_pin = merchant_pin;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * The only accessor for the sync flag. The class can write it but has no getter to read it
	 * back.
	 */
	public void setIsSync(int isSync) {
		this.isSync = isSync;
	}

	public String getTime_zone() {
		return time_zone;
	}

	public void setTime_zone(String time_zone) {
		this.time_zone = time_zone;
	}

	public String getRedemption_time() {
		return redemption_time;
	}

	public void setRedemption_time(String redemption_time) {
		this.redemption_time = redemption_time;
	}
}
