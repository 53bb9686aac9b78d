/*
 * Maps the home screen reply: data holds the list of home sections, travel sign-in settings,
 * upgrade button styling, a validation parameter map and an optional getaways pre-popup whose
 * content is split into sections. Some switches arrive as booleans and others, such as
 * is_kaligo_travel_enable and show_getaways_pre_popup, as Strings, so each needs its own kind of
 * check.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Reply of getHomeInfo POST getHomeInfoLink().
 */
public class ModelHomeScreenInfo {
	/**
	 * Null when the reply has no data key, so every getter below must sit behind a null check.
	 */
	private ModelHomeInfoData data;

	public ModelHomeInfoData getData() {
		return data;
	}

	public static class ModelHomeInfoData {
		/**
		 * Keeps the order of the JSON array; null when the key is missing.
		 */
		@SerializedName("home_sections")
		private List<ModelHomeSectionItem> homeSections;
		@SerializedName("kaligo_sign_in_api_endpoint")
		private String kaligoSignInApiEndpoint;
		@SerializedName("is_kaligo_travel_enable")
		private String isKaligoTravelEnable;
		/**
		 * Read as a boolean and false when the key is absent, unlike the String-typed switches
		 * around it.
		 */
		@SerializedName("show_purchase_history")
		private boolean showPurchaseHistory;
		@SerializedName("show_getaways_pre_popup")
		private String showGetawaysPrePopup;
		/**
		 * Null when the reply has no pre-popup content, whatever the show_getaways_pre_popup
		 * string says.
		 */
		@SerializedName("getaways_pre_popup_content")
		private GetawaysPrePopupContent getawaysPrePopupContent;
		@SerializedName("kaligo_encrypted_string")
		private String kaligoEncryptedString;
		/**
		 * Built by Gson as a string-to-string map; null if the key is absent.
		 */
		@SerializedName("validation_params")
		private HashMap<String,String> validationParams;
		/**
		 * False when the key is missing.
		 */
		@SerializedName("show_upgrade_button")
		private boolean showUpgradeButton;
		@SerializedName("upgrade_button_background_color")
		private String upgradeButtonBackgroundColor;
		@SerializedName("upgrade_btn_title")
		private String upgradeBtnTitle;
		@SerializedName("upgrade_button_title_color")
		private String upgradeButtonTitleColor;

		public List<ModelHomeSectionItem> getHomeSections() {
			return homeSections;
		}

		public String getKaligoSignInApiEndpoint() {
			return kaligoSignInApiEndpoint;
		}

		public String getIsKaligoTravelEnable() {
			return isKaligoTravelEnable;
		}

		public boolean isShowPurchaseHistory() {
			return showPurchaseHistory;
		}

		public String getShowGetawaysPrePopup() {
			return showGetawaysPrePopup;
		}

		public GetawaysPrePopupContent getGetawaysPrePopupContent() {
			return getawaysPrePopupContent;
		}

		public String getKaligoEncryptedString() {
			return kaligoEncryptedString;
		}

		public HashMap<String,String> getValidationParams() {
			return validationParams;
		}

		public boolean getShowUpgradeButton() {
			return showUpgradeButton;
		}

		public String getUpgradeButtonBackgroundColor() {
			return upgradeButtonBackgroundColor;
		}

		public String getUpgradeBtnTitle() {
			return upgradeBtnTitle;
		}

		public String getUpgradeButtonTitleColor() {
			return upgradeButtonTitleColor;
		}
	}

	/**
	 * Content of the getaways pre-popup: a screen title, a background image and the list of
	 * Section entries.
	 */
	public static class GetawaysPrePopupContent {
		private String screen_title;
		@SerializedName("background_image")
		private String backgroundImage;
		private List<Section> sections;

		public String getScreen_title() {
			return screen_title;
		}

		public String getBackgroundImage() {
			return backgroundImage;
		}

		public List<Section> getSections() {
			return sections;
		}
	}

	/**
	 * One pre-popup section: an identifier, a title, a button title and colour, and top,
	 * background and button accessory images, each a String from its annotated key.
	 */
	public static class Section {
		@SerializedName("section_identifier")
		private String sectionIdentifier;
		@SerializedName("section_title")
		private String sectionTitle;
		@SerializedName("section_button_title")
		private String sectionButtonTitle;
		@SerializedName("section_top_image")
		private String sectionTopImage;
		@SerializedName("section_background_image")
		private String sectionBackgroundImage;
		@SerializedName("section_button_accessory_image")
		private String sectionButtonAccessoryImage;
		@SerializedName("section_button_background_color")
		private String sectionButtonBackgroundColor;

		public String getSectionIdentifier() {
			return sectionIdentifier;
		}

		public String getSectionTitle() {
			return sectionTitle;
		}

		public String getSectionButtonTitle() {
			return sectionButtonTitle;
		}

		public String getSectionTopImage() {
			return sectionTopImage;
		}

		public String getSectionBackgroundImage() {
			return sectionBackgroundImage;
		}

		public String getSectionButtonAccessoryImage() {
			return sectionButtonAccessoryImage;
		}

		public String getSectionButtonBackgroundColor() {
			return sectionButtonBackgroundColor;
		}
	}
}
