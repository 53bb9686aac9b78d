/*
 * Wraps every outlets-style reply in data, which has four optional parts: outlets, featured
 * merchants, search results and a message object. A reply fills only the keys it sends, and the
 * rest stay null.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of doOutletsCall / hitOutletsMapApi / hitSingleOutletApi / hitPingedOfferOutlets / search calls: POST getOutletsAllLink().
 */
public class ModelOutletsApiResult {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelOutletItem> outlets;
		private List<ModelMerchant> featured_merchants;
		private List<ModelSearchSuggestionItem> search_results;
		/**
		 * Mapped from promote_user_to_buy_product and null unless the reply includes it.
		 */
		@SerializedName("promote_user_to_buy_product")
		private ModelNoOutletsMessage promoteUserToBuyProduct;

		public List<ModelOutletItem> getOutlets() {
			return outlets;
		}

		public List<ModelMerchant> getFeatured_merchants() {
			return featured_merchants;
		}

		public List<ModelSearchSuggestionItem> getSearch_results() {
			return search_results;
		}

		public ModelNoOutletsMessage getPromoteUserToBuyProduct() {
			return promoteUserToBuyProduct;
		}
	}
}
