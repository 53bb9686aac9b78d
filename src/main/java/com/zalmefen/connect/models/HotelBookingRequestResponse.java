/*
 * Holds the parsed booking enquiry reply: a top-level success flag and message, plus a nested Data
 * carrying is_enquiry_saved and a second message of its own.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of BookingRequestDialog (booking enquiry reply, parsed from the raw text).
 */
public class HotelBookingRequestResponse {
	private boolean success;
	private String message;
	/**
	 * Stays null when the reply has no data key, so check it before reading the nested fields.
	 */
	private Data data;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("is_enquiry_saved")
		private boolean isEnquirySaved;
		private String message;

		public boolean isIsEnquirySaved() {
			return isEnquirySaved;
		}

		public String getMessage() {
			return message;
		}
	}
}
