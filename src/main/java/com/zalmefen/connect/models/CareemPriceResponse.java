package com.zalmefen.connect.models;

/**
 * Reply of hitCareemPriceEstimateApi GET getCareemEstiamtePrice().
 */
public class CareemPriceResponse {
	private String estimate;

	public String getEstimate() {
		return estimate;
	}
}
