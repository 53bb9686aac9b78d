/*
 * Unwraps the product detail reply into a list of ModelProductDetail entries and one PaymentInfo
 * with buy page links and titles. Both nested classes are static, so Gson builds them on their
 * own.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of hitProductDetailApi POST getProductDetail().
 */
public class ModelProductDetailResponce {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("product_details")
		private List<ModelProductDetail> productDetails;
		/**
		 * Gson matches the key payment_info by the field name itself, since no SerializedName is
		 * given.
		 */
		private PaymentInfo payment_info;

		public List<ModelProductDetail> getProductDetails() {
			return productDetails;
		}

		public PaymentInfo getPayment_info() {
			return payment_info;
		}
	}

	public static class PaymentInfo {
		private String buy_page_url;
		private String buy_page_title;
		private String pm_buy_page_url;
		private String pm_buy_page_title;

		public String getBuy_page_url() {
			return buy_page_url;
		}

		public String getBuy_page_title() {
			return buy_page_title;
		}

		public String getPm_buy_page_url() {
			return pm_buy_page_url;
		}

		public String getPm_buy_page_title() {
			return pm_buy_page_title;
		}
	}
}
