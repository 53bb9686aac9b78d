/*
 * Holds customer state from the server, with fields named after their JSON keys. Most values are
 * Strings, while total_shares and max_number_allowed_shares are ints that read 0 when absent.
 */
package com.zalmefen.connect.models;

public class ModelCustomerItem {
	private String is_demographics_updated;
	private String verification_state;
	private String member_type;
	private String membership_expiration_date;
	private String using_trial;
	private int total_shares;
	private int max_number_allowed_shares;
	/**
	 * Kept as a String although it is named as a count, so arithmetic needs parsing first.
	 */
	private String noboarding_redemptions_count;

	public String getIs_demographics_updated() {
		return is_demographics_updated;
	}

	public String getVerification_state() {
		return verification_state;
	}

	public String getMember_type() {
		return member_type;
	}

	public String getMembership_expiration_date() {
		return membership_expiration_date;
	}

	public String getUsing_trial() {
		return using_trial;
	}

	public int getTotal_shares() {
		return total_shares;
	}

	public int getMax_number_allowed_shares() {
		return max_number_allowed_shares;
	}

	public String getNoboarding_redemptions_count() {
		return noboarding_redemptions_count;
	}
}
