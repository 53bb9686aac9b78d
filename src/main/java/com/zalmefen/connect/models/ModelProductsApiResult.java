package com.zalmefen.connect.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of hitLoadProductsOfferApi POST getProducts().
 */
public class ModelProductsApiResult {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("products_info")
		private ArrayList<ProductsInfo> productsInfo;

		public ArrayList<ProductsInfo> getProductsInfo() {
			return productsInfo;
		}
	}

	public static class ProductsInfo {
		@SerializedName("section_title")
		private String sectionTitle;
		private ArrayList<Product> products;

		public String getSectionTitle() {
			return sectionTitle;
		}

		public ArrayList<Product> getProducts() {
			return products;
		}
	}

	public static class Product implements Serializable {
		private int id;
		private String sku;
		private String name;
		@SerializedName("offer_summary")
		private String offerSummary;
		private String image;
		private JsonObject prices;
		@SerializedName("title_color")
		private String titleColor;
		@SerializedName("is_cheers")
		private boolean isCheers;
		@SerializedName("location_id")
		private String locationId;
		@SerializedName("magento_product_id")
		private String magentoProductId;

		public int getId() {
			return id;
		}

		public String getSku() {
			return sku;
		}

		public String getName() {
			return name;
		}

		public String getOfferSummary() {
			return offerSummary;
		}

		public String getImage() {
			return image;
		}

		public JsonObject getPrices() {
			return prices;
		}

		public String getTitleColor() {
			return titleColor;
		}

		public boolean getIsCheers() {
			return isCheers;
		}

		public String getLocationId() {
			return locationId;
		}

		public String getMagentoProductId() {
			return magentoProductId;
		}
	}
}
