/*
 * Groups three parts of one product detail entry: supplements, merchant list section and product
 * info section. Each is mapped from a snake_case key and is null when that key is missing.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelProductDetail {
	@SerializedName("product_supplements")
	private ModelProductSupplements productSupplements;
	@SerializedName("merchant_info_section")
	private ModelMerchantInfoSection merchantInfoSection;
	@SerializedName("product_info_section")
	private ModelProductInfoSection productInfoSection;

	public ModelProductSupplements getProductSupplements() {
		return productSupplements;
	}

	public ModelMerchantInfoSection getMerchantInfoSection() {
		return merchantInfoSection;
	}

	public ModelProductInfoSection getProductInfoSection() {
		return productInfoSection;
	}
}
