/*
 * Holds the friends reply. Its data carries the friends' savings ranking and the two share
 * sections, connect and referral. Gson reads each field from the key named in its SerializedName;
 * a field without one, such as name, currency or savings, is read from the key equal to its name.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getFriendsList POST getFriendsListLink().
 */
public class FriendListModel {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		@SerializedName("user_friends_ranking")
		private List<UserFriendsRanking> userFriendsRanking;
		@SerializedName("friends_connect_referral_sections")
		private FriendsConnectReferralSections friendsConnectReferralSections;

		public List<UserFriendsRanking> getUserFriendsRanking() {
			return userFriendsRanking;
		}

		public FriendsConnectReferralSections getFriendsConnectReferralSections() {
			return friendsConnectReferralSections;
		}
	}

	/**
	 * One ranked friend: user id, name, profile image, and savings in the given currency.
	 */
	public static class UserFriendsRanking {
		@SerializedName("user_id")
		private long userId;
		private String name;
		@SerializedName("profile_image")
		private String profileImage;
		private String currency;
		private long savings;

		public long getUserId() {
			return userId;
		}

		public String getName() {
			return name;
		}

		public String getProfileImage() {
			return profileImage;
		}

		public String getCurrency() {
			return currency;
		}

		public long getSavings() {
			return savings;
		}
	}

	/**
	 * Content for sharing the app with friends: a message, the text and link to share, and an
	 * image.
	 */
	public static class ConnectSection {
		private String message;
		@SerializedName("share_text")
		private String shareText;
		@SerializedName("share_link")
		private String shareLink;
		@SerializedName("image_url")
		private String imageUrl;

		public String getMessage() {
			return message;
		}

		public String getShareText() {
			return shareText;
		}

		public String getShareLink() {
			return shareLink;
		}

		public String getImageUrl() {
			return imageUrl;
		}
	}

	/**
	 * The same share fields as ConnectSection plus two smiles counts, one for a new registration
	 * and one for a product purchase; a count missing from the reply reads as 0.
	 */
	public static class ReferralSection {
		private String message;
		@SerializedName("share_text")
		private String shareText;
		@SerializedName("share_link")
		private String shareLink;
		@SerializedName("image_url")
		private String imageUrl;
		@SerializedName("smiles_new_registration")
		private int smilesNewRegistration;
		@SerializedName("smiles_product_purchase")
		private int smilesProductPurchase;

		public String getMessage() {
			return message;
		}

		public String getShareText() {
			return shareText;
		}

		public String getShareLink() {
			return shareLink;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public int getSmilesNewRegistration() {
			return smilesNewRegistration;
		}

		public int getSmilesProductPurchase() {
			return smilesProductPurchase;
		}
	}

	/**
	 * Groups the two share sections found under connect_section and referral_section; either is
	 * null when its key is absent.
	 */
	public static class FriendsConnectReferralSections {
		@SerializedName("connect_section")
		private ConnectSection connectSection;
		@SerializedName("referral_section")
		private ReferralSection referralSection;

		public ConnectSection getConnectSection() {
			return connectSection;
		}

		public ReferralSection getReferralSection() {
			return referralSection;
		}
	}
}
