/*
 * Maps a purchase reply with success and message at the top level and again inside data. These are
 * separate fields, so each level is read on its own.
 */
package com.zalmefen.connect.models;

/**
 * Reply of doBuyFromSmiley POST getSmilesPurchase().
 */
public class SmilesPurchaseResponse {
	private boolean success;
	private String message;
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
		private boolean success;
		private String message;

		public boolean isSuccess() {
			return success;
		}

		public String getMessage() {
			return message;
		}
	}
}
