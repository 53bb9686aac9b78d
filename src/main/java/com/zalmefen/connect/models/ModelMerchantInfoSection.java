/*
 * Groups a titled list of ModelProductMerchant entries, read from merchant_section_title and
 * merchants. The list is null when its key is absent.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelMerchantInfoSection {
	@SerializedName("merchant_section_title")
	private String merchantSectionTitle;
	private List<ModelProductMerchant> merchants;

	public String getMerchantSectionTitle() {
		return merchantSectionTitle;
	}

	public List<ModelProductMerchant> getMerchants() {
		return merchants;
	}
}
