/*
 * Carries the data part of a login or signup reply, filled by Gson from JSON. Snake_case fields
 * match their keys by their own names, and camelCase fields are mapped through SerializedName.
 * Three static nested classes hold the optional reset-password, already-logged-in and
 * resend-invite sections, each with a title, a message and button texts. There are no setters, so
 * an instance changes only through deserialization. A key missing from the JSON leaves its field
 * at the Java default: null for objects, false for booleans and 0 for ints.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ModelLoginInfo {
	private String message;
	/**
	 * An absent key reads as false, so a missing flag cannot be told apart from an explicit false.
	 */
	private boolean registration_required;
	private String user_id;
	private boolean seamless_login_required;
	private boolean user_already_exist;
	private String user_already_exist_message;
	private String onboarding_status;
	private String member_type;
	private String currency;
	private boolean new_user;
	private String push_notifications;
	private String date_of_birth;
	private String nationality;
	private String home_address;
	private String work_address;
	private String device_install_token;
	/**
	 * Kept as the raw string from the JSON, not a boolean, so its getter returns the text as sent.
	 */
	private String is_demographics_updated;
	/**
	 * Gson builds this map from a JSON object of string pairs. It stays null when the key is
	 * absent, so check for null before iterating.
	 */
	private HashMap<String,String> validation_params;
	/**
	 * Int flags: an absent key yields 0.
	 */
	private int is_cheers;
	private int is_product_unlocked;
	private String location_id;
	/**
	 * Each section object stays null unless its key is in the reply, so test for it before reading
	 * its texts.
	 */
	@SerializedName("reset_password_section")
	private ModelResetPassInfo resetPasswordSection;
	@SerializedName("user_already_loggedin_section")
	private ModelUserAlreadyLogedIn userAlreadyLoggedinSection;
	@SerializedName("resend_invite_section")
	private ModelResendInvitaionSection resendInviteSection;
	@SerializedName("vipkey_success_msg")
	private String vipkeySuccessMsg;

	public String getMessage() {
		return message;
	}

	public boolean getRegistration_required() {
		return registration_required;
	}

	public String getUser_id() {
		return user_id;
	}

	public boolean isSeamless_login_required() {
		return seamless_login_required;
	}

	public boolean isUser_already_exist() {
		return user_already_exist;
	}

	public String getUser_already_exist_message() {
		return user_already_exist_message;
	}

	public String getOnboarding_status() {
		return onboarding_status;
	}

	public String getMember_type() {
		return member_type;
	}

	public String getCurrency() {
		return currency;
	}

	public boolean isNew_user() {
		return new_user;
	}

	public String getPush_notifications() {
		return push_notifications;
	}

	public String getDate_of_birth() {
		return date_of_birth;
	}

	public String getNationality() {
		return nationality;
	}

	public String getHome_address() {
		return home_address;
	}

	public String getWork_address() {
		return work_address;
	}

	public String getDevice_install_token() {
		return device_install_token;
	}

	public String getIs_demographics_updated() {
		return is_demographics_updated;
	}

	public HashMap<String,String> getValidation_params() {
		return validation_params;
	}

	public int getIs_cheers() {
		return is_cheers;
	}

	public int getIs_product_unlocked() {
		return is_product_unlocked;
	}

	public String getLocation_id() {
		return location_id;
	}

	public ModelResetPassInfo getResetPasswordSection() {
		return resetPasswordSection;
	}

	public ModelUserAlreadyLogedIn getUserAlreadyLoggedinSection() {
		return userAlreadyLoggedinSection;
	}

	public ModelResendInvitaionSection getResendInviteSection() {
		return resendInviteSection;
	}

	public String getVipkeySuccessMsg() {
		return vipkeySuccessMsg;
	}

	/**
	 * Static nested, so Gson can build it without an enclosing ModelLoginInfo. It is read-only
	 * like the outer class.
	 */
	public static class ModelUserAlreadyLogedIn {
		private String title;
		private String message;
		@SerializedName("yes_button_title")
		private String yesButtonTitle;
		@SerializedName("no_button_title")
		private String noButtonTitle;
		private String image;

		public String getTitle() {
			return title;
		}

		public String getMessage() {
			return message;
		}

		public String getYesButtonTitle() {
			return yesButtonTitle;
		}

		public String getNoButtonTitle() {
			return noButtonTitle;
		}

		public String getImage() {
			return image;
		}
	}

	public static class ModelResetPassInfo {
		private String title;
		private String message;
		@SerializedName("button_title")
		private String buttonTitle;
		private String image;

		public String getTitle() {
			return title;
		}

		public String getMessage() {
			return message;
		}

		public String getButtonTitle() {
			return buttonTitle;
		}

		public String getImage() {
			return image;
		}
	}

	public static class ModelResendInvitaionSection {
		private String title;
		private String message;
		private String email;
		@SerializedName("btn_txt")
		private String btnTxt;
		/**
		 * A string rather than a boolean, returned as sent.
		 */
		@SerializedName("show_continue_button")
		private String showContinueButton;
		@SerializedName("continue_btn_title")
		private String continueBtnTitle;

		public String getTitle() {
			return title;
		}

		public String getMessage() {
			return message;
		}

		public String getEmail() {
			return email;
		}

		public String getBtnTxt() {
			return btnTxt;
		}

		public String getShowContinueButton() {
			return showContinueButton;
		}

		public String getContinueBtnTitle() {
			return continueBtnTitle;
		}
	}
}
