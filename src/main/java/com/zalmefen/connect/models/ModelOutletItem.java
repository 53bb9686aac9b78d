/*
 * Describes one outlet as Gson reads it from outlet replies, with its merchant, attributes,
 * coordinates and contact details; unlike ModelMerchant it is not stored in a table. It is
 * Parcelable in the same way: the whole object, nested merchant and attributes included, is
 * written as one JSON string and parsed back by CREATOR. distance is the only field with a setter.
 */
package com.zalmefen.connect.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModelOutletItem implements Parcelable {
	private long id;
	private String name;
	private String merchant_name;
	/**
	 * Nested merchant from the same reply; its attributes are whatever list Gson built, not a
	 * database collection.
	 */
	private ModelMerchant merchant;
	@SerializedName("merchant_categories_analytics")
	private String merchantCategoriesAnalytics;
	@SerializedName("locked_image_url")
	private String lockedImageUrl;
	/**
	 * Attribute entries parsed from JSON, whose transient modelMerchant stays null here.
	 */
	private ArrayList<ModelOutletAttributes> attributes;
	/**
	 * Boxed, so a reply without distance leaves it null rather than 0. setDistance can fill it in
	 * after parsing.
	 */
	private Long distance;
	/**
	 * Primitive doubles, so missing coordinates read as 0.0, not null.
	 */
	private double lat;
	private double lng;
	private String telephone;
	private String delivery_telephone;
	private String email;
	private String tripadvisor_id;
	private String neighborhood;
	private String hotel;
	private String mall;
	private String human_location;
	private String billingcountry;
	private String top_offer_redeemability;

	public static final Creator<ModelOutletItem> CREATOR = new Creator<ModelOutletItem>() {
		@Override
		public ModelOutletItem createFromParcel(Parcel in) {
			// Parses the single string from writeToParcel with a fresh Gson. The nested merchant
			// and attributes come back as new instances, not the ones that were written.
			return new Gson().fromJson(in.readString(), ModelOutletItem.class);
		}

		@Override
		public ModelOutletItem[] newArray(int size) {
			return new ModelOutletItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Travels as its JSON text, which CREATOR reads back.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Gson serializes the nested merchant as well, so the parcel grows with it.
		dest.writeString(new Gson().toJson(this));
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public ModelMerchant getMerchant() {
		return merchant;
	}

	public String getMerchantCategoriesAnalytics() {
		return merchantCategoriesAnalytics;
	}

	public String getLockedImageUrl() {
		return lockedImageUrl;
	}

	public ArrayList<ModelOutletAttributes> getAttributes() {
		return attributes;
	}

	public Long getDistance() {
		return distance;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getDelivery_telephone() {
		return delivery_telephone;
	}

	public String getEmail() {
		return email;
	}

	public String getTripadvisor_id() {
		return tripadvisor_id;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public String getHotel() {
		return hotel;
	}

	public String getMall() {
		return mall;
	}

	public String getHuman_location() {
		return human_location;
	}

	public String getBillingcountry() {
		return billingcountry;
	}

	public String getTop_offer_redeemability() {
		return top_offer_redeemability;
	}

	public void setDistance(Long distance) {
		this.distance = distance;
	}
}
