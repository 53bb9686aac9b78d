/*
 * Maps a redemption reply: success and message as strings, and under data a reference_no object
 * that holds the redemption code and id.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of hitRedeemOfferApi POST getRedeemOffer().
 */
public class ModelRedeemptionResponce {
	private String success;
	private String message;
	private Data data;

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("reference_no")
		private ReferenceNo referenceNo;

		public ReferenceNo getReferenceNo() {
			return referenceNo;
		}
	}

	/**
	 * These field names are the JSON keys themselves, so Gson matches them without annotations,
	 * and renaming a field stops it from being filled.
	 */
	public static class ReferenceNo {
		private String redemption_code;
		private String redemption_id;

		public String getRedemption_code() {
			return redemption_code;
		}

		public String getRedemption_id() {
			return redemption_id;
		}
	}
}
