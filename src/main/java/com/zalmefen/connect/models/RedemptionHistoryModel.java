/*
 * Maps a redemption history reply: a success flag, and data holding redemptions grouped by month,
 * a total count and the current year. Each month group has its label, a count and its list of
 * redemptions. Each redemption carries a code, merchant and outlet names and ids, a date, savings,
 * a category and a logo URL.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of hitListReedemOffersApi POST getRedemtionHistory().
 */
public class RedemptionHistoryModel {
	private boolean success;
	private Data data;

	public boolean getSuccess() {
		return success;
	}

	public Data getData() {
		return data;
	}

	public static class Data {
		/**
		 * The JSON key is spelled month_wise_redemmptions, and the annotation must match it
		 * exactly for Gson to fill the list.
		 */
		@SerializedName("month_wise_redemmptions")
		private List<MonthWiseRedemmption> monthWiseRedemmptions;
		@SerializedName("total_redemptions")
		private int totalRedemptions;
		@SerializedName("current_year")
		private int currentYear;

		public List<MonthWiseRedemmption> getMonthWiseRedemmptions() {
			return monthWiseRedemmptions;
		}

		public int getTotalRedemptions() {
			return totalRedemptions;
		}

		public int getCurrentYear() {
			return currentYear;
		}
	}

	public static class MonthWiseRedemmption {
		private List<Redemption> redemptions;
		private String month;
		/**
		 * Read from the reply rather than computed from redemptions.size(), so the two values are
		 * independent.
		 */
		@SerializedName("redemption_count")
		private int redemptionCount;

		public List<Redemption> getRedemptions() {
			return redemptions;
		}

		public String getMonth() {
			return month;
		}

		public int getRedemptionCount() {
			return redemptionCount;
		}
	}

	public static class Redemption {
		private String code;
		private String merchant;
		private String outlet;
		private String date;
		/**
		 * Savings is a double and reads 0.0 when absent; the date stays a plain string.
		 */
		private double savings;
		private String category;
		@SerializedName("logo_url")
		private String logoUrl;
		/**
		 * Merchant and outlet ids are longs and default to 0 when their keys are missing.
		 */
		@SerializedName("merchant_id")
		private long merchantId;
		@SerializedName("outlet_id")
		private long outletId;

		public String getCode() {
			return code;
		}

		public String getMerchant() {
			return merchant;
		}

		public String getOutlet() {
			return outlet;
		}

		public String getDate() {
			return date;
		}

		public double getSavings() {
			return savings;
		}

		public String getCategory() {
			return category;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public long getMerchantId() {
			return merchantId;
		}

		public long getOutletId() {
			return outletId;
		}
	}
}
