/*
 * Maps the buy-back offer reply, where the success flag sits inside data but the message sits at
 * the top level.
 */
package com.zalmefen.connect.models;

/**
 * Reply of doBuyBackOfferCall POST getBuyBackOfferApi().
 */
public class ModelBuyBackOfferResponse {
	private Data data;
	private String message;

	public Data getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public static class Data {
		private boolean success;

		public boolean isSuccess() {
			return success;
		}
	}
}
