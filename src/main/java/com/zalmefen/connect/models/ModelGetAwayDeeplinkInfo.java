/*
 * Maps the getaway info reply along the path data.getaway_info, which holds a deep link and a
 * separate SDK deep link.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of hitGetAwayInfoLink GET getGetAwayInfoLink().
 */
public class ModelGetAwayDeeplinkInfo {
	/**
	 * The Java name differs from the JSON key, so the annotation is what ties this field to data.
	 */
	@SerializedName("data")
	private ModelGetAwayInfoData modelGetAwayInfoData;

	public ModelGetAwayInfoData getModelGetAwayInfoData() {
		return modelGetAwayInfoData;
	}

	public static class ModelGetAwayInfoData {
		@SerializedName("getaway_info")
		private GetawayInfoModel getawayInfoModel;

		public GetawayInfoModel getGetawayInfoModel() {
			return getawayInfoModel;
		}
	}

	public static class GetawayInfoModel {
		@SerializedName("deep_link")
		private String deepLink;
		@SerializedName("get_away_sdk_deep_link")
		private String getAwaySdkDeepLink;

		public String getDeepLink() {
			return deepLink;
		}

		public String getGetAwaySdkDeepLink() {
			return getAwaySdkDeepLink;
		}
	}
}
