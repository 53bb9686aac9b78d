/*
 * Maps a savings summary reply: an http_response code plus a data object. The data holds graph
 * points, progress rows, the current month's label and currency, and savings for that month and
 * for all time. Field names equal the JSON keys, so Gson needs no annotations.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of hitRedemptionSummeryApi POST getApiRedemptionSummary() (summary_type by_month / by_year).
 */
public class ModelRedemptionSummeryResponse {
	private int http_response;
	private RedemptionSummeryObject data;

	public int getHttp_response() {
		return http_response;
	}

	public RedemptionSummeryObject getData() {
		return data;
	}

	public static class RedemptionSummeryObject {
		private List<GraphData> graph_data;
		private List<ProgressData> progress_data;
		private String current_month;
		private String currency;
		/**
		 * Both savings values are doubles, so a missing key leaves 0.0, not null.
		 */
		private double current_month_saving;
		private double life_time_saving;

		public List<GraphData> getGraph_data() {
			return graph_data;
		}

		public List<ProgressData> getProgress_data() {
			return progress_data;
		}

		public String getCurrent_month() {
			return current_month;
		}

		public String getCurrency() {
			return currency;
		}

		public double getCurrent_month_saving() {
			return current_month_saving;
		}

		public double getLife_time_saving() {
			return life_time_saving;
		}
	}

	/**
	 * One graph point holding only a float value. Points keep the order they have in graph_data.
	 */
	public static class GraphData {
		private float value;

		public float getValue() {
			return value;
		}
	}

	/**
	 * A progress row names an item and gives its savings and total_savings as doubles, with its
	 * own currency string.
	 */
	public static class ProgressData {
		private String name;
		private String currency;
		private double savings;
		private double total_savings;

		public String getName() {
			return name;
		}

		public String getCurrency() {
			return currency;
		}

		public double getSavings() {
			return savings;
		}

		public double getTotal_savings() {
			return total_savings;
		}
	}
}
