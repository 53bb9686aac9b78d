/*
 * Unwraps the reply as data, then products, a list of sections; either level is null if its key is
 * missing.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of getMyProducts POST getMyProducts(userId).
 */
public class ModelMyProductsResponse {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelMyProductISectionItem> products;

		public List<ModelMyProductISectionItem> getProducts() {
			return products;
		}
	}
}
