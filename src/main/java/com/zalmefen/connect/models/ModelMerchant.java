/*
 * Describes one merchant as Gson reads it from several replies and, for the fields marked as
 * columns, as ORMLite stores it keyed by its numeric id. Fields without a column annotation, such
 * as the outlet and offer-section lists, hero images, customer, delivery section and isFavourite,
 * live only in memory and are left at their defaults after a database read. Its attributes are a
 * foreign collection that loads eagerly with the merchant and links back through
 * ModelOutletAttributes.modelMerchant. Passing it between Android components also goes through
 * Gson: writeToParcel writes the whole object as one JSON string, and CREATOR parses it back, so
 * only fields that Gson serializes survive the trip.
 */
package com.zalmefen.connect.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * A merchant from the outlets and merchant replies. Favourite merchants are stored in the ModelMerchant table, their attributes in ModelOutletAttributes.
 */
@DatabaseTable(tableName = "ModelMerchant")
public class ModelMerchant implements Parcelable {
	/**
	 * ORMLite names columns after fields by default, so getIDFieldName returns this field's name
	 * as the column name; the two must change together.
	 */
	@DatabaseField(id = true)
	private long id;
	@DatabaseField
	private String name;
	@DatabaseField
	private String category;
	/**
	 * Not a column: a stored merchant reads back with categories null, while category and
	 * categoriesAnalytics persist.
	 */
	private List<String> categories;
	@DatabaseField
	@SerializedName("categories_analytics")
	private String categoriesAnalytics;
	@DatabaseField
	private String logo_url;
	@DatabaseField
	private String logo_small_url;
	@DatabaseField
	private String photo_url;
	@DatabaseField
	private String description;
	@DatabaseField
	private String cuisine;
	@DatabaseField
	private String digital_section;
	@DatabaseField
	private String outlets_info;
	@DatabaseField
	@SerializedName("locked_image_url")
	private String lockedImageUrl;
	@DatabaseField
	private String email;
	@DatabaseField
	private String website;
	@DatabaseField
	private String pdf_url;
	@DatabaseField
	private String booking_request;
	@DatabaseField
	private String booking_link;
	@DatabaseField
	@SerializedName("show_and_go_url")
	private String showAndGoUrl;
	@DatabaseField
	private String has_delivery_offers;
	@DatabaseField
	private String merchant_pin;
	@DatabaseField
	private int smiles_total_balance;
	@DatabaseField
	private boolean is_pingable;
	@DatabaseField
	private boolean is_tutorial;
	/**
	 * Eager, so reading a merchant also reads every ModelOutletAttributes row whose foreign
	 * modelMerchant column holds this id. From JSON, Gson fills it with an ordinary list instead.
	 */
	@ForeignCollectionField(eager = true)
	private Collection<ModelOutletAttributes> attributes;
	/**
	 * No field from here down has a column, so these values exist only on objects built from JSON
	 * or set in code.
	 */
	private List<ModelOutletItem> outlets;
	private ModelCustomerItem customer;
	@SerializedName("offers_sections")
	private List<ModelOffersSectionItem> offersSections;
	private DeliverySectionModel delivery_section;
	private List<ModelSectionAttributeItem> merchant_attributes;
	private List<String> hero_urls;
	private HashMap<String,String> hero_images_360;
	/**
	 * An int flag with a setter, so the in-memory value can change after parsing. It is not stored
	 * in the table.
	 */
	@SerializedName("is_favourite")
	private int isFavourite;
	private String is_featured;
	@SerializedName("item_type")
	private int itemType;
	@SerializedName("has_shared_able_dine_in_offers")
	private boolean hasSharedAbleDineInOffers;
	@SerializedName("has_shared_able_deliverable_offers")
	private boolean hasSharedAbleDeliverableOffers;

	/**
	 * Reverses writeToParcel by reading the one string it wrote and parsing it with a fresh Gson.
	 * Any field that Gson skips on writing, such as a transient one, comes back at its default.
	 */
	public static final Creator<ModelMerchant> CREATOR = new Creator<ModelMerchant>() {
		@Override
		public ModelMerchant createFromParcel(Parcel in) {
			return new Gson().fromJson(in.readString(), ModelMerchant.class);
		}

		@Override
		public ModelMerchant[] newArray(int size) {
			return new ModelMerchant[size];
		}
	};

	/**
	 * 0, because the parcel carries only a string and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Travels as its JSON text, which CREATOR reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson walks the whole graph, including outlets and attributes. The transient
		// back-reference in ModelOutletAttributes stops it from cycling back to this merchant.
		dest.writeString(new Gson().toJson(this));
	}

	/**
	 * Returns the literal name of the id field, which is also its column name.
	 */
	public static String getIDFieldName() {
		return "id";
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public List<String> getCategories() {
		return categories;
	}

	public String getCategoriesAnalytics() {
		return categoriesAnalytics;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public String getLogo_small_url() {
		return logo_small_url;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public String getDescription() {
		return description;
	}

	public String getCuisine() {
		return cuisine;
	}

	public String getDigital_section() {
		return digital_section;
	}

	public String getOutlets_info() {
		return outlets_info;
	}

	public String getLockedImageUrl() {
		return lockedImageUrl;
	}

	public String getEmail() {
		return email;
	}

	public String getWebsite() {
		return website;
	}

	public String getPdf_url() {
		return pdf_url;
	}

	public String getBooking_request() {
		return booking_request;
	}

	public String getBooking_link() {
		return booking_link;
	}

	public String getShowAndGoUrl() {
		return showAndGoUrl;
	}

	public String getHas_delivery_offers() {
		return has_delivery_offers;
	}

	public String getMerchant_pin() {
		return merchant_pin;
	}

	public int getSmiles_total_balance() {
		return smiles_total_balance;
	}

	public boolean getIs_pingable() {
		return is_pingable;
	}

	public boolean is_tutorial() {
		return is_tutorial;
	}

	public Collection<ModelOutletAttributes> getAttributes() {
		return attributes;
	}

	/**
	 * Replaces the whole collection, including an eager one loaded from the database.
	 */
	public void setAttributes(Collection<ModelOutletAttributes> attributes) {
		this.attributes = attributes;
	}

	public List<ModelOutletItem> getOutlets() {
		return outlets;
	}

	public ModelCustomerItem getCustomer() {
		return customer;
	}

	public List<ModelOffersSectionItem> getOffersSections() {
		return offersSections;
	}

	public DeliverySectionModel getDelivery_section() {
		return delivery_section;
	}

	public List<ModelSectionAttributeItem> getMerchant_attributes() {
		return merchant_attributes;
	}

	public List<String> getHero_urls() {
		return hero_urls;
	}

	public HashMap<String,String> getHero_images_360() {
		return hero_images_360;
	}

	public int getIsFavourite() {
		return isFavourite;
	}

	public void setIsFavourite(int isFavourite) {
		this.isFavourite = isFavourite;
	}

	/**
	 * Returns the stored text as is, without parsing it to a boolean.
	 */
	public String isFeatured() {
		return is_featured;
	}

	public void setIsFeatured(String is_featured) {
		this.is_featured = is_featured;
	}

	/**
	 * There is no getter here, but the value still travels under the key item_type in the JSON
	 * written by writeToParcel.
	 */
	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setHasSharedAbleDineInOffers(boolean hasSharedAbleDineInOffers) {
		this.hasSharedAbleDineInOffers = hasSharedAbleDineInOffers;
	}

	public boolean isHasSharedAbleDeliverableOffers() {
		return hasSharedAbleDeliverableOffers;
	}

	public void setHasSharedDeliverableOffers(boolean hasSharedAbleDeliverableOffers) {
		this.hasSharedAbleDeliverableOffers = hasSharedAbleDeliverableOffers;
	}
}
