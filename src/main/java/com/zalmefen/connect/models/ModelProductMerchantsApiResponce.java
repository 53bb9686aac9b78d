/*
 * Unwraps the merchants reply into a status number and data.merchants. http_response reads 0 when
 * absent, and data or its list stay null.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of hitLoadMerchantsApi POST getMerchantsAllLink().
 */
public class ModelProductMerchantsApiResponce {
	private int http_response;
	private Data data;

	public int getHttp_response() {
		return http_response;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelProductMerchantItem> merchants;

		public List<ModelProductMerchantItem> getMerchants() {
			return merchants;
		}
	}
}
