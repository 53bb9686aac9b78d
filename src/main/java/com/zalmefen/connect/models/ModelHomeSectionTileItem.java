/*
 * Extends ModelCategoryItem, so one tile parse fills both the category fields and the tile's own
 * texts, colours, images, deep links, savings figures and product info; Gson includes superclass
 * fields when filling a subclass.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No JSON key here may repeat one already mapped in ModelCategoryItem, or Gson rejects the class
 * for declaring the same name twice.
 */
public class ModelHomeSectionTileItem extends ModelCategoryItem {
	private String identifier;
	private List<String> messages;
	@SerializedName("main_top_text_color")
	private String mainTopTextColor;
	@SerializedName("main_top_color")
	private String mainTopColor;
	@SerializedName("main_top_image")
	private String mainTopImage;
	@SerializedName("welcome_title")
	private String welcomeTitle;
	@SerializedName("foreground_text")
	private String foregroundText;
	@SerializedName("foreground_text_additional")
	private String foregroundTextAdditional;
	/**
	 * The two deep links are kept apart, deep_link and get_away_sdk_deep_link, and either may be
	 * null.
	 */
	@SerializedName("deep_link")
	private String deepLink;
	@SerializedName("get_away_sdk_deep_link")
	private String getAwaySdkDeepLink;
	/**
	 * Has no annotation, so the key must be is_external_link exactly; false when absent.
	 */
	private boolean is_external_link;
	/**
	 * Null unless the reply carries a savings object.
	 */
	private Savings savings;
	@SerializedName("banner_image")
	private String bannerImage;
	private String logo;
	private String message;
	@SerializedName("product_info")
	private ModelHomeProductInfo productInfo;
	@SerializedName("tile_id")
	private String tileId;

	public String getIdentifier() {
		return identifier;
	}

	public List<String> getMessages() {
		return messages;
	}

	public String getMainTopTextColor() {
		return mainTopTextColor;
	}

	public String getMainTopColor() {
		return mainTopColor;
	}

	public String getMainTopImage() {
		return mainTopImage;
	}

	public String getWelcomeTitle() {
		return welcomeTitle;
	}

	public String getForegroundText() {
		return foregroundText;
	}

	public String getForegroundTextAdditional() {
		return foregroundTextAdditional;
	}

	public String getDeepLink() {
		return deepLink;
	}

	public String getGetAwaySdkDeepLink() {
		return getAwaySdkDeepLink;
	}

	public boolean getIs_external_link() {
		return is_external_link;
	}

	public Savings getSavings() {
		return savings;
	}

	public String getBannerImage() {
		return bannerImage;
	}

	public String getLogo() {
		return logo;
	}

	public String getMessage() {
		return message;
	}

	public ModelHomeProductInfo getProductInfo() {
		return productInfo;
	}

	public String getTileId() {
		return tileId;
	}

	/**
	 * Savings figures: a double amount with its own label string, and two int counts that read 0
	 * when missing.
	 */
	public static class Savings {
		private double savings_this_year;
		private String savings_this_year_label;
		private int smiles_earned;
		private int offers_used;

		public double getSavings_this_year() {
			return savings_this_year;
		}

		public String getSavings_this_year_label() {
			return savings_this_year_label;
		}

		public int getSmiles_earned() {
			return smiles_earned;
		}

		public int getOffers_used() {
			return offers_used;
		}
	}
}
