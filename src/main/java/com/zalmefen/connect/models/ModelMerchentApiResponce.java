package com.zalmefen.connect.models;

/**
 * Reply of hitMerchentDetailApi POST getMarchentlLink().
 */
public class ModelMerchentApiResponce {
	private ModelMerchant data;

	public ModelMerchant getData() {
		return data;
	}
}
