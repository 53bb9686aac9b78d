/*
 * Serves both as a Gson target and an ORMLite row: fields parsed from the reply are stored as
 * columns of the ModelCheersRule table. The two static getters hand out the column names of
 * location_id and category for building queries on it.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Cheers (drinks offers) rule of a location and category, from the cheers configuration reply.
 */
@DatabaseTable(tableName = "ModelCheersRule")
public class ModelCheersRule {
	/**
	 * Primary key generated by the database when the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private long location_id;
	@DatabaseField
	private String category;
	@DatabaseField
	@SerializedName("error_message_to_select_an_option")
	private String errorMessageToSelectAnOption;
	@DatabaseField
	private String product_information;
	@DatabaseField
	private String cheers_logo_url;
	@DatabaseField
	@SerializedName("drinking_age_confirmation_message")
	private String drinkingAgeConfirmationMessage;
	@DatabaseField
	@SerializedName("not_interested_in_cheers_offers_message")
	private String notInterestedInCheersOffersMessage;
	@DatabaseField
	private String redemption_confirm_message;
	@DatabaseField
	private String consent_confirmation_message;
	@DatabaseField
	private String age_restriction_message;
	@DatabaseField
	private String message_for_legal_terms;
	@DatabaseField
	private String date_today;
	/**
	 * Reads as 0 when the reply has no age_limit, so a zero cannot tell an absent limit from one
	 * sent as 0.
	 */
	@DatabaseField
	private int age_limit;

	/**
	 * Must match the field name location_id, because ORMLite names each column after its field by
	 * default; renaming the field without changing this string breaks queries on location.
	 */
	public static String getLocationColumnName() {
		return "location_id";
	}

	/**
	 * Returns the column name of the category field and follows the same rule as the location name
	 * above.
	 */
	public static String getCategoryAPIName() {
		return "category";
	}

	public String getErrorMessageToSelectAnOption() {
		return errorMessageToSelectAnOption;
	}

	public String getProduct_information() {
		return product_information;
	}

	public String getCheers_logo_url() {
		return cheers_logo_url;
	}

	public String getDrinkingAgeConfirmationMessage() {
		return drinkingAgeConfirmationMessage;
	}

	public String getNotInterestedInCheersOffersMessage() {
		return notInterestedInCheersOffersMessage;
	}

	public String getRedemption_confirm_message() {
		return redemption_confirm_message;
	}

	public String getConsent_confirmation_message() {
		return consent_confirmation_message;
	}

	public String getAge_restriction_message() {
		return age_restriction_message;
	}

	public String getMessage_for_legal_terms() {
		return message_for_legal_terms;
	}

	public String getDate_today() {
		return date_today;
	}

	public int getAge_limit() {
		return age_limit;
	}
}
