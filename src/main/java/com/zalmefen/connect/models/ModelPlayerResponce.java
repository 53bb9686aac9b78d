/*
 * Holds a player profile reply: personal details nested under data, plus level and badge names,
 * images and earned flags at the top level. It is Parcelable through Gson like ModelMerchant.
 * writeToParcel writes the whole object, nested Data included, as one JSON string, and CREATOR
 * parses it back with a fresh Gson.
 */
package com.zalmefen.connect.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of hitLoadPlayerInfoApi / hitGetPlayerProfile POST getPlayerProfile().
 */
public class ModelPlayerResponce implements Parcelable {
	private Data data;
	@SerializedName("name_level")
	private String nameLevel;
	/**
	 * Int flags that read as 0 when the key is absent.
	 */
	@SerializedName("is_earned_level")
	private int isEarnedLevel;
	@SerializedName("image_url_level")
	private String imageUrlLevel;
	@SerializedName("name_badge")
	private String nameBadge;
	@SerializedName("is_earned_badge")
	private int isEarnedBadge;
	@SerializedName("image_url_badge")
	private String imageUrlBadge;

	public static final Creator<ModelPlayerResponce> CREATOR = new Creator<ModelPlayerResponce>() {
		@Override
		public ModelPlayerResponce createFromParcel(Parcel in) {
			// Reads back the one string from writeToParcel. The camelCase fields round-trip
			// because SerializedName governs both writing and reading.
			return new Gson().fromJson(in.readString(), ModelPlayerResponce.class);
		}

		@Override
		public ModelPlayerResponce[] newArray(int size) {
			return new ModelPlayerResponce[size];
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
		dest.writeString(new Gson().toJson(this));
	}

	public Data getData() {
		return data;
	}

	public String getNameLevel() {
		return nameLevel;
	}

	public int getIsEarnedLevel() {
		return isEarnedLevel;
	}

	public String getImageUrlLevel() {
		return imageUrlLevel;
	}

	public String getNameBadge() {
		return nameBadge;
	}

	public int getIsEarnedBadge() {
		return isEarnedBadge;
	}

	public String getImageUrlBadge() {
		return imageUrlBadge;
	}

	/**
	 * Static nested, so Gson can build it on its own. It travels inside the parent's JSON parcel
	 * string and need not be Parcelable itself.
	 */
	public static class Data {
		@SerializedName("first_name")
		private String firstName;
		@SerializedName("last_name")
		private String lastName;
		private String email;
		@SerializedName("profile_image")
		private String profileImage;
		/**
		 * Boxed Integer that is null when savings_yearly_int is missing, so unboxing it without a
		 * check throws NullPointerException.
		 */
		@SerializedName("savings_yearly_int")
		private Integer savingsYearlyInt;

		public String getFirstName() {
			return firstName;
		}

		public String getLastName() {
			return lastName;
		}

		public String getEmail() {
			return email;
		}

		public String getProfileImage() {
			return profileImage;
		}

		public Integer getSavingsYearlyInt() {
			return savingsYearlyInt;
		}
	}
}
