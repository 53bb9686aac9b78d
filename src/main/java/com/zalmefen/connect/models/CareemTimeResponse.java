/*
 * Holds the time-estimate reply as a list of CareemTime entries, each pairing a product's display
 * name and id with its eta.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of hitCareemTimeEstimateApi GET getCareemEstiamteTime() (eta in seconds).
 */
public class CareemTimeResponse {
	private List<CareemTime> times;

	public List<CareemTime> getTimes() {
		return times;
	}

	public static class CareemTime {
		private String display_name;
		private long product_id;
		private long eta;

		public String getDisplay_name() {
			return display_name;
		}

		public long getProduct_id() {
			return product_id;
		}

		public long getEta() {
			return eta;
		}
	}
}
