/*
 * Maps a validation reply whose data carries two booleans, validation_status and
 * is_customer_exists. Each is false when its key is missing, and getData() is null when data is.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of hitValidationKeyApi POST getValidationLink().
 */
public class ValidationModel {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("validation_status")
		private boolean validationStatus;
		@SerializedName("is_customer_exists")
		private boolean isCustomerExists;

		public boolean getValidationStatus() {
			return validationStatus;
		}

		public boolean getIsCustomerExists() {
			return isCustomerExists;
		}
	}
}
