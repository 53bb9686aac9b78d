/*
 * Maps the launch configuration reply: data holds a ModelConfigItem of settings, the customer
 * profile, and the offer_pinging_pending list of entries, each with its shared offers. Every
 * ModelConfigItem setting, flags included, arrives as a String, so callers compare or parse text
 * rather than read booleans.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of hitCheckCongiguration POST getAnlyticsConfigLink() (ThreadCheckConfiguration at launch).
 */
public class ModelConfigApiResult {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private ModelConfigItem config;
		/**
		 * Reuses the profile type nested in ModelUserProfileResponce, so changes to that class
		 * change what this reply parses.
		 */
		private ModelUserProfileResponce.ModelUserProfile customer;
		/**
		 * Null when the key is absent; an empty JSON array gives an empty list instead.
		 */
		private List<ModelEntryObject> offer_pinging_pending;

		public ModelConfigItem getConfig() {
			return config;
		}

		public ModelUserProfileResponce.ModelUserProfile getCustomer() {
			return customer;
		}

		public List<ModelEntryObject> getOffer_pinging_pending() {
			return offer_pinging_pending;
		}
	}

	/**
	 * All fields are Strings even where the key names a switch such as live_chat_enabled, so any
	 * check must handle text values and a null when the key is missing.
	 */
	public static class ModelConfigItem {
		@SerializedName("cart_url")
		private String cartUrl;
		@SerializedName("live_chat_enabled")
		private String liveChatEnabled;
		@SerializedName("getaways_enable")
		private String getawaysEnable;
		@SerializedName("is_sp")
		private String isSp;
		@SerializedName("demographics_enabled")
		private String demographicsEnabled;
		@SerializedName("demographics_form_cancelable")
		private String demographicsFormCancelable;
		@SerializedName("demographics_screen_locations")
		private String demographicsScreenLocations;
		@SerializedName("is_captcha_verification")
		private String isCaptchaVerification;
		@SerializedName("is_cuckoo_enable")
		private String cuckooEnable;
		@SerializedName("log_analytics")
		private String logAnalytics;
		/**
		 * countries, currencies, locations and filters are kept as plain strings, filled from keys
		 * of the same names.
		 */
		private String countries;
		private String currencies;
		private String locations;
		private String filters;

		public String getCartUrl() {
			return cartUrl;
		}

		public String getLiveChatEnabled() {
			return liveChatEnabled;
		}

		public String getGetawaysEnable() {
			return getawaysEnable;
		}

		public String getIsSp() {
			return isSp;
		}

		public String getDemographicsEnabled() {
			return demographicsEnabled;
		}

		public String getDemographicsFormCancelable() {
			return demographicsFormCancelable;
		}

		public String getDemographicsScreenLocations() {
			return demographicsScreenLocations;
		}

		public String getIsCaptchaVerification() {
			return isCaptchaVerification;
		}

		public String getCuckooEnable() {
			return cuckooEnable;
		}

		public String getLogAnalytics() {
			return logAnalytics;
		}

		public String getCountries() {
			return countries;
		}

		public String getCurrencies() {
			return currencies;
		}

		public String getLocations() {
			return locations;
		}

		public String getFilters() {
			return filters;
		}
	}

	/**
	 * One pending entry: its id, a user name, a cheers flag, a location id held as a String, and
	 * the offers list.
	 */
	public static class ModelEntryObject {
		@SerializedName("entry_id")
		private long entryId;
		@SerializedName("user_name")
		private String userName;
		/**
		 * Has no annotation, so the JSON key must be is_cheers exactly; it reads false when
		 * missing.
		 */
		private boolean is_cheers;
		private String location_id;
		private List<ModelSharedOffer> offers;

		public long getEntryId() {
			return entryId;
		}

		public String getUserName() {
			return userName;
		}

		public boolean is_cheers() {
			return is_cheers;
		}

		public String getLocation_id() {
			return location_id;
		}

		public List<ModelSharedOffer> getOffers() {
			return offers;
		}
	}

	/**
	 * A shared offer: its name, its validity end as raw text, a category and a small logo URL.
	 */
	public static class ModelSharedOffer {
		private String offer_name;
		private String offer_valid_to;
		private String category;
		@SerializedName("logo_small_url")
		private String logoSmallUrl;

		public String getOffer_name() {
			return offer_name;
		}

		public String getOffer_valid_to() {
			return offer_valid_to;
		}

		public String getCategory() {
			return category;
		}

		public String getLogoSmallUrl() {
			return logoSmallUrl;
		}
	}
}
