/*
 * Maps the products reply: data holds a list of sections, and each section has a title and its
 * products. Only Product implements Serializable. Its prices object is left out of the declared
 * persistent fields. writeObject writes it as JSON text after the default fields, and readObject
 * parses it back in the same order.
 */
package com.zalmefen.connect.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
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
		/**
		 * Kept as a raw JsonObject, so whatever keys the reply has under prices are kept as they
		 * came, without a fixed shape.
		 */
		private JsonObject prices;
		@SerializedName("title_color")
		private String titleColor;
		@SerializedName("is_cheers")
		private boolean isCheers;
		@SerializedName("location_id")
		private String locationId;
		@SerializedName("magento_product_id")
		private String magentoProductId;

		/**
		 * Lists the fields defaultWriteObject writes and defaultReadObject reads. It takes effect
		 * only when declared exactly as private static final ObjectStreamField[]. A field added to
		 * Product is left out of the default stream unless it is listed here, and prices is left
		 * out on purpose.
		 */
		private static final ObjectStreamField[] serialPersistentFields = {
				new ObjectStreamField("id", int.class),
				new ObjectStreamField("sku", String.class),
				new ObjectStreamField("name", String.class),
				new ObjectStreamField("offerSummary", String.class),
				new ObjectStreamField("image", String.class),
				new ObjectStreamField("titleColor", String.class),
				new ObjectStreamField("isCheers", boolean.class),
				new ObjectStreamField("locationId", String.class),
				new ObjectStreamField("magentoProductId", String.class)
		};

		/**
		 * Writes the listed fields first, then prices as its JSON string, or null. readObject
		 * reads them back in the same order.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			out.writeObject(prices == null ? null : prices.toString());
		}

		/**
		 * Reads the default fields, then the one string written after them, and rebuilds prices
		 * with a new Gson. For example, a product saved with no prices object writes null, and
		 * after reading, getPrices() returns null again.
		 */
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			String json = (String) in.readObject();
			prices = json == null ? null : new Gson().fromJson(json, JsonObject.class);
		}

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
