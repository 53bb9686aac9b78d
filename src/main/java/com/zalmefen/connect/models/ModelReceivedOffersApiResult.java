/*
 * Maps a reply whose results object holds the shared_offers list. Each entry carries offer and
 * merchant names, sender and recipient names, a creation date, a category and a small logo URL.
 * Every one of these is a string and stays null when its key is absent.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of hitReceivedSharedOffersApi POST getReceivedSharedOffers(); hitSentSharedOffersApi POST getSentSharedOffers().
 */
public class ModelReceivedOffersApiResult {
	private Results results;

	public Results getResults() {
		return results;
	}

	public static class Results {
		@SerializedName("shared_offers")
		private List<ModelReceivedOffersObject> sharedOffers;

		public List<ModelReceivedOffersObject> getSharedOffers() {
			return sharedOffers;
		}
	}

	public static class ModelReceivedOffersObject {
		@SerializedName("offer_name")
		private String offerName;
		@SerializedName("merchant_name")
		private String merchantName;
		@SerializedName("sender_name")
		private String senderName;
		/**
		 * The JSON key is spelled recipien_name, and the field and getter keep that spelling. Gson
		 * fills this field only while the annotation string matches the key exactly.
		 */
		@SerializedName("recipien_name")
		private String recipienName;
		/**
		 * Kept as the raw string from the reply; no date format is checked or parsed here.
		 */
		@SerializedName("created_date")
		private String createdDate;
		private String category;
		@SerializedName("logo_small_url")
		private String logoSmallUrl;

		public String getOfferName() {
			return offerName;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public String getSenderName() {
			return senderName;
		}

		public String getRecipienName() {
			return recipienName;
		}

		public String getCreatedDate() {
			return createdDate;
		}

		public String getCategory() {
			return category;
		}

		public String getLogoSmallUrl() {
			return logoSmallUrl;
		}
	}
}
