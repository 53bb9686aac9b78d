/*
 * Gathers the app's shared keys, codes and colors together with static helpers that act on stored
 * settings and the logged-in user. Most helpers read a string flag through AppPreferences and fall
 * back to a WLAppConfigurations default when the stored value is not a recognised boolean. The two
 * logOutUser overloads run a fixed sequence: they log analytics events, clear stored data and the
 * web cache, and sign out of EngagementSdk. After 2000 ms they then send the Activity to the
 * landing screen. The registerHermesUser and updateHermesUser methods delay their SDK calls with a
 * Handler, so they need a thread with a Looper. The two image loaders share one lazily built
 * options object.
 */
package com.zalmefen.connect.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebStorage;
import android.widget.ImageView;

import com.quavalio.EngagementSdk;
import com.quavalio.controllers.RegisterUserController;
import com.quavalio.interfaces.UserActionsListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.ActivityLanding;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.models.ModelFilterSelectionItem;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.FireBaseTokenRefreshUpdate;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import org.json.JSONObject;

public class EntertainerConstants {
	/**
	 * A mutable static flag that any code in the process can set or read; unlike the fields below
	 * it is not final, and its value lasts only as long as the process.
	 */
	public static boolean is_redirect_active = false;
	public static final String DEEPLINK_VIP_KEY = "DEEPLINK_VIP_KEY";
	/**
	 * Keys under which login user fields are stored; registerHermesUser reads first name, last
	 * name and id through LoginUserInfo.getValueForKey with these keys, so changing a value makes
	 * data saved under the old key unreachable.
	 */
	public static final String LOGIN_USER_EMIAL_KEY = "user_email_key";
	public static final String LOGIN_USER_FIRST_NAME_KEY = "user_first_name";
	public static final String LOGIN_USER_ID_KEY = "user_id";
	public static final String LOGIN_USER_LAST_NAME_KEY = "user_last_name";
	public static final String LOGIN_USER_SESSION_TOKEN_KEY = "user_session_key";
	public static final String LOGIN_USER_MOBILE_NO_KEY = "user_mobile_no";
	public static final String LOCAL_LOCATIONS_VERSION = "local_locations_v";

	/**
	 * Keys that hold stored version values for configuration data; renaming a value loses any
	 * version already saved under the old key.
	 */
	public static final String CONFIG_CURRENCIES_VERSION = "confiq_currencies_v";
	public static final String CONFIG_FILTERS_VERSION = "config_filters_v";
	public static final String CONFIG_COUNTRIES_VERSION = "config_countries_v";
	public static final String CONFIG_LOCATIONS_VERSION = "config_locations_v";

	public static final String LOGIN_USER_MEMBER_KEY = "user_member_type";
	public static final String LOGIN_USER_CURRENCY_KEY = "user_currency";

	public static final String LOGIN_USER_NATIONALITY = "nationality";
	public static final String LOGIN_USER_DOB = "dob";

	public static final String LOGIN_USER_DONT_EMAIL_KEY = "user_dont_email";
	public static final String LOGIN_USER_COUNTRY_OF_RESIDENT_KEY = "country_of_resident";
	public static final String LOGIN_USER_COUNTRY_OF_RESIDENT_NAME_KEY = "country_of_resident_name";
	public static final String LOGIN_USER_CURRENCY_NAME = "user_currency_name";
	public static final String LOGIN_USER_ISNEW_KEY = "is_new_user";

	public static final String LOGIN_USER_AFFILIATED_CODE = "user_affiliated_code";

	public static final String LOGIN_USER_SEND_NOTIFCATIONS = "push_notifications";

	public static final String LOGIN_USER_WORK_ADDRESS = "work_address";
	public static final String LOGIN_USER_HOME_ADDRESS = "home_address";

	public static final String LOGIN_USER_KEY = "login_user_key";

	public static final String LOGIN_USER_VALIDATION_RESULT = "user_validation_result";
	public static final String LOGIN_USER_VALIDATION_EMAIL = "user_validation_email";

	public static final String LOGIN_USER_KLIGO_STRING = "kaligo_encrypted_string";
	public static final String LOGIN_USER_THIRD_PARTIES_EMAIL_KEY = "user_thired_parties_email";
	/**
	 * Request code 7 for logout-check activity results; it has to stay distinct from other request
	 * codes handled by the same activity.
	 */
	public static final int REQUEST_CODE_LOGOUT_CHECK = 7;

	/**
	 * Offer status codes are strings, so they must be compared with equals on the string form.
	 */
	public static final String STATUS_ACCEPT_OFFER = "1";
	public static final String STATUS_REJECT_OFFER = "2";

	// Constants for Offers type
	public static final String NEW_OFFERS = "NewOffers";
	public static final String MONTHLY_OFFERS = "MonthlyOffers";
	public static final String ALL_OFFERS = "AllOffers";
	public static final String MORE_SA_OFFERS = "MoreSAOffers";
	public static final String TRAVEL_OFFERS = "travel_offers";
	public static final String DELIVERY_OFFERS = "deliveryoffers";
	public static final String CHEERS_OFFERS = "cheeroffers";
	/**
	 * Category names as the API spells them; getCategoryNameByDeepLink returns these exact values,
	 * including the spaces in "Restaurants and Bars".
	 */
	public static final String BODY_CAT_API_NAME = "Body";
	public static final String TRAVEL_CAT_API_NAME = "Travel";
	public static final String RESTAURENTS_CAT_API_NAME = "Restaurants and Bars";
	public static final String SERVICES_CAT_API_NAME = "Services";
	public static final String RETAIL_CAT_API_NAME = "Retail";
	public static final String LEISURE_CAT_API_NAME = "Leisure";
	public static final String LOCKED_OFFERS = "BuyMore";

	/**
	 * Member types are string codes "1" to "4"; comparing them against a number such as 2 will not
	 * match "2".
	 */
	public static final String MEMBER_TYPE_PROSPECT = "1";
	public static final String MEMBER_TYPE_MEMBER = "2";
	public static final String MEMBER_TYPE_ONBOARDING = "3";
	public static final String MEMBER_TYPE_RE_PROSPECT = "4";

	public static final String REDEEMABILITY_TYPE_LOCKED = "0";
	public static final String REDEEMABILITY_TYPE_MEMBER = "3";
	public static final String REDEEMABILITY_TYPE_NEW = "4";

	/**
	 * String booleans "1" and "0"; the is...Enabled readers below accept these same values, along
	 * with "true" and "false" in any case.
	 */
	public static final String TRUE_STR = "1";
	public static final String FALSE_STR = "0";

	/**
	 * Offer section ids run from 1 to 11, and each one is distinct, so they can serve as switch
	 * cases.
	 */
	public static final int ENTOfferSectionMyOffers = 1;
	public static final int ENTOfferSectionDelivery = 2;
	public static final int ENTOfferSectionCheers = 3;
	public static final int ENTOfferSectionMonthly = 4;
	public static final int ENTOfferSectionNew = 5;
	public static final int ENTOfferSectionMoreSA = 6;
	public static final int ENTOfferSectionAddMore = 7;
	public static final int ENTOfferSectionTravel = 8;
	public static final int ENTOfferSectionFeatured = 9;
	public static final int ENTOfferSectionSearch = 10;
	public static final int ENTOfferSectionMoreSACategory = 11;

	public static final String MALE_ARABIC = "ذكر";
	public static final String USER_MEMBER_EXPIRY = "member_expiry_date";
	public static final String USER_USING_TRIAL = "using_trial";

	public static final String IS_CAREEM_ENABLED = "is_careen_enabled_for_location";

	public static final String VERIFICATION_STATE = "verification_state";

	/**
	 * Keys for the selected location's latitude, longitude and background value.
	 */
	public static final String SEL_LOC_LAT_KEY = "selected_loc_lat";
	public static final String SEL_LOC_LNG_KEY = "selected_loc_lng";
	public static final String SEL_LOC_BG_KEY = "selected_loc_bg";

	public static final String DOWNLOAD_CUR_LOC_BG = "download_curr_loc_bg";
	public static final String FILTER_NEAR_ME = "filter_near_me";
	public static final String FILTER_ALPHA = "filter_alpha";
	public static final String KEY_FILTER_NEW_OFFERS = "new";
	public static final String TAG_ADDS = "add_tag";

	public static final String DEMOGRAPHIC_LOCATION_SCREENS = "demographics_screen_locations";
	public static final String IS_USER_RATED_APP = "is_user_rated";

	public static final String LAST_DATE_TIME = "last_date_time";
	public static final String IS_APP_INSTALL_FROM_STORE = "is_app_install_from_store";
	public static final String IS_DEMOGRAPHICS_VERIFIED = "is_demographics_updated";
	public static final String IS_DEMOGRAPHIC_ENABLE = "demographics_is_active";
	public static final String IS_DEMOGRAPHIC_CANCALABLE = "demographics_form_cancelable";
	public static final String IS_GPS_PERMISSON_DISABLE = "location_permission_dlg";
	public static final String DONT_SHOW_GPS_SETTING = "dont_show_gps_setting";
	public static final String KEY_CART_LINK = "key_cart_link";
	/**
	 * Keys for feature flags stored as strings; the is...Enabled readers below look up several of
	 * them and fall back to build defaults when the value is unset or unrecognised.
	 */
	public static final String IS_LIVE_CHAT_ENABLED = "is_live_chat_enabled";
	public static final String BRANCH_IO_JSON = "branch_info_json";
	public static final String IS_CHEER_ALLOWED = "is_cheer_accepted";
	public static final String IS_GETAWAYS_ENABLE = "is_getaways_enable";
	public static final String IS_CUCKOO_ENABLE = "is_cuckoo_enable";
	public static final String IS_SHOW_PURCHASE_HISTORY_KEY = "show_purchase_history";
	public static final String IS_SHOW_CART_KEY = "show_cart_button";
	public static final String IS_SHOW_CHEERS_HOME = "is_show_cheers_on_home";
	public static final String IS_SSL_PINNING_ENABLE = "is_ssl_pining_enable";
	public static final String IS_ANALYTICS_OFF = "is_anaylictis_off";

	public static final String IS_CAPTCHA_VERIFICATION_ENABLE = "is_captcha_verification_enable";

	public static final String HERMES_COMPANY_CODE = "wlcompany";
	public static final String HERMES_SELECTED_LOCATION_NAME = "selected_location_name";
	public static final String HERMES_COMPANY_NAME = "company_name";
	public static final String HERMES_SELECTED_LOCATION_ID = "selected_location_id";
	public static final String ENTERTAINER_LATITUDE_KEY = "latitude";
	public static final String ENTERTAINER_LONGITUDE_KEY = "longitude";
	public static final String IS_LOCATION_HAS_SA_OFFERS = "is_user_has_sa_offers";

	public static final String ENTERTAINER_SYSTEM_LANGUAGE = "sys_language";
	public static final String LANGUAGE_CODE_ENG = "en";
	public static final String LANGUAGE_CODE_ARABIC = "ar";
	/**
	 * Two separate codes for one language, one used by the API and one reported by the OS; because
	 * the values differ, one cannot stand in for the other.
	 */
	public static final String LANGUAGE_CODE_CANTONESE_API = "cn";
	public static final String LANGUAGE_CODE_CANTONESE_OS = "zh";
	public static final String LANGUAGE_CODE_GREEK = "el";

	public static final String DEMOGRAPHIC_HOME_SCREEN = "home_screen";
	public static final String DEMOGRAPHIC_OUTLET_LIST_SCREEN = "outlets_list";
	public static final String DEMOGRAPHIC_MERCHANT_DETAIL_SCREEN = "merchant_detail";
	public static final String DEMOGRAPHIC_PREDEMPTION_SCREEN = "pre_redemption";
	public static final String DEMOGRAPHIC_POSTDEMPTION_SCREEN = "post_redemption";
	public static final String DEMOGRAPHIC_PURCHASE_SCREEN = "purchase_history";
	public static final String DEMOGRAPHIC_GETAWAY_SCREEN = "getaways";
	public static final String DEMOGRAPHIC_VIP_KEY = "vip_key";

	/**
	 * Colors are packed ARGB ints with alpha in the top byte; 0xFF there means fully opaque.
	 */
	public static final int COLOR_DEFAULT_CATEGORY = 0xFF4D97D0;
	public static final int GRAY_COLOR = 0xFF777777;
	/**
	 * An alpha of 0x66 is 102 of 255, about 40% opacity.
	 */
	public static final int GRAY_COLOR_TRANSPARENT = 0x66999999;
	public static final int DARK_GRAY_COLOR = 0xFF333333;
	public static final int RED_COLOR = 0xFFFF0000;
	public static final int RED_COLOR_LIGHT = 0xFFEF7373;
	public static final int ORANGE_COLOR = 0xFFFFA500;
	public static final int COLOR_TRAVEL = 0xFFB1985C;
	public static final int BLUE_COLOR = 0xFF0093D5;
	/**
	 * An alpha of 0x99 is 153 of 255, about 60% opacity.
	 */
	public static final int WHITE_COLOR_TRANSPARENT = 0x99FFFFFF;
	public static final int COLOR_WHITE = 0xFFFFFFFF;
	/**
	 * An alpha of 0xEE is 238 of 255, about 93% opacity, so a little of the background shows
	 * through these filter colors.
	 */
	public static final int COLOR_FILTER_NO = 0xEEED7272;
	public static final int COLOR_FILTER_YES = 0xEE47B188;
	/**
	 * This has the same value as ORANGE_COLOR, but it is a separate constant; editing one does not
	 * change the other.
	 */
	public static final int MEMBER_COLOR = 0xFFFFA500;

	public static final String DEVICE_INTAL_TOKEN = "device_instalation_token";

	public static final String APPBOY_NOTIFICATION_BADGE_COUNT = "appboy_notification_badge_count";

	public static final String UPDATE_LATEST_BADGE_LEVEL_INTENT = "update_latest_badge_level_intent";
	public static final String BADGE_VILLE_PF_IMAGE = "bv_pf_img";

	public static final String BILLING_COUNTRY = "billing_country";

	/**
	 * Sends the broadcast only inside this process. Only receivers registered through
	 * LocalBroadcastManager for this exact action string receive it.
	 */
	public static void sendBroadcastForSmilesUpdate(Context context) {
		Intent runIntent = new Intent("cle_update_smiles_intent");
		LocalBroadcastManager.getInstance(context).sendBroadcast(runIntent);
	}

	/**
	 * Works the same way as the smiles broadcast, but with its own action string, so receivers of
	 * one do not get the other.
	 */
	public static void sendBroadcastForSavingUpdate(Context context) {
		Intent runIntent = new Intent("cle_update_saving_intent");
		LocalBroadcastManager.getInstance(context).sendBroadcast(runIntent);
	}

	/**
	 * Hides the soft keyboard only when a view has focus, using that view's window token; with no
	 * focused view it does nothing. Any exception is printed and swallowed, so a failure never
	 * reaches the caller.
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			View view = activity.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Casts the Context to Activity. A non-Activity context throws ClassCastException, which is
	 * caught and printed, so the keyboard simply stays open. A call whose argument has the static
	 * type Activity picks the other overload instead.
	 */
	public static void hideKeyboard(Context activity) {
		try {
			Activity thisActivity = (Activity) activity;
			View view = thisActivity.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) thisActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is a plain substring test on the raw stored value. With "home_screen,outlets_list"
	 * stored, "outlets_list" returns true, and so does the partial "home". A missing or empty
	 * stored value gives false.
	 */
	public static boolean getDemopraghicScreen(String screenName) {
		String screens = AppPreferences.getValueForKey(AppClass.getContext(),
				DEMOGRAPHIC_LOCATION_SCREENS);
		if (!TextUtils.isEmpty(screens))
			return screens.contains(screenName);
		return false;

	}

	/**
	 * Compares the token case-insensitively against each localized deep-link string in order and
	 * returns the first matching API category name. An unmatched token is returned unchanged.
	 * catDeepLink must not be null, because equalsIgnoreCase is called on it.
	 */
	public static String getCategoryNameByDeepLink(Activity activity,
			String catDeepLink) {
		String catname = catDeepLink;
		if (catDeepLink.equalsIgnoreCase(activity
				.getString(R.string.beauty_cat_deeplink))) {
			catname = EntertainerConstants.BODY_CAT_API_NAME;
		} else if (catDeepLink.equalsIgnoreCase(activity
				.getString(R.string.food_cat_deeplink))) {
			catname = EntertainerConstants.RESTAURENTS_CAT_API_NAME;
		} else if (catDeepLink.equalsIgnoreCase(activity
				.getString(R.string.leisure_cat_deeplink))) {
			catname = EntertainerConstants.LEISURE_CAT_API_NAME;
		} else if (catDeepLink.equalsIgnoreCase(activity
				.getString(R.string.service_cat_deeplink))) {
			catname = EntertainerConstants.SERVICES_CAT_API_NAME;
		} else if (catDeepLink.equalsIgnoreCase(activity
				.getString(R.string.retail_cat_deeplink))) {
			catname = EntertainerConstants.RETAIL_CAT_API_NAME;
		} else if (catDeepLink.equalsIgnoreCase(activity
				.getString(R.string.hotal_cat_deeplink))) {
			catname = EntertainerConstants.TRAVEL_CAT_API_NAME;
		}
		return catname;
	}

	/**
	 * Uses neither the activity argument nor anything besides type; the display name comes
	 * entirely from CategoriesController.
	 */
	public static String getCatergoryNameByType(Activity activity,
			String type) {

		return CategoriesController.getCategoryDisplayName(type);

	}

	/**
	 * Chooses between two string resources according to the live chat flag, read fresh on every
	 * call.
	 */
	public static String getHelpDialogTitle() {
		if (isLiveChatEnabled())
			return AppClass.getContext()
					.getResources()
					.getString(R.string.help_live_chat);
		else
			return AppClass.getContext().getResources().getString(R.string.help);
	}

	public static final CharSequence BOOKING_PHONE_NO = "+000 0 000 0000";

	/**
	 * Always returns "&", so any parameter appended with it assumes the URL already has a query
	 * part.
	 */
	public static String getQueryParameter() {
		return "&";
	}

	/**
	 * To append the live chat parameters to the url.
	 */
	public static String appendLiveChatWidgets() {
		// return an empty string if live chat is enabled
		if (isLiveChatEnabled())
			return "";
		// This line is reached only when live chat is disabled, so the second isLiveChatEnabled
		// call also returns false and the result is always "&no_chat=true".
		return getQueryParameter() + "no_chat=" + !(isLiveChatEnabled());
	}

	/**
	 * Looks up the category's color string through CategoriesController and parses it with
	 * Color.parseColor. A null name, a null color string, or a string that parseColor rejects (the
	 * exception is caught) all return COLOR_DEFAULT_CATEGORY.
	 */
	public static int getCategoryColor(String categoryName) {

		try {
			if (categoryName != null) {
				String colorValue = CategoriesController
						.getCategoryColor(categoryName);
				if (colorValue != null)
					return Color.parseColor(colorValue);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return COLOR_DEFAULT_CATEGORY;

	}

	/**
	 * Shared by both loaders below and built by whichever loader runs first, then reused. The two
	 * builders are identical now; if they ever diverge, the first caller decides the options for
	 * both.
	 */
	private static DisplayImageOptions imageOptions;

	/**
	 * Does nothing when either argument is null. Otherwise it displays the image asynchronously
	 * with disk and memory caching, no scaling, RGB_565 decoding (2 bytes per pixel, no alpha) and
	 * a 500 ms fade-in.
	 */
	public static void loadSingleImage(ImageView imgView, String url) {

		if (url != null && imgView != null) {
			if (imageOptions == null)
				imageOptions = new DisplayImageOptions.Builder()
						.delayBeforeLoading(0).cacheOnDisc(true)
						.cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true)
						.displayer(new FadeInBitmapDisplayer(500)).build();
			ImageLoader.getInstance().displayImage(url, imgView, imageOptions);
		}
	}

	/**
	 * Blocks the calling thread until the image loads or fails, and returns whatever loadImageSync
	 * returns; a null url returns null without touching the loader.
	 */
	public static Bitmap loadSingleImageSync(String url) {
		if (url != null) {
			if (imageOptions == null)
				imageOptions = new DisplayImageOptions.Builder()
						.delayBeforeLoading(0).cacheOnDisc(true)
						.cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true)
						.displayer(new FadeInBitmapDisplayer(500)).build();
			return ImageLoader.getInstance().loadImageSync(url, imageOptions);
		}
		return null;
	}

	/**
	 * Delegates directly; nothing extra is done with the name here.
	 */
	public static String getAnalyticsCategoryID(String categoryName) {

		return CategoriesController.getAnalyticsCategoryName(categoryName);
	}

	/**
	 * Delegates directly to CategoriesController's API-name lookup.
	 */
	public static String getCategoryAPIName(String categoryName) {

		return CategoriesController.getCategoryApiName(categoryName);
	}

	/**
	 * Reads the stored flag fresh on every call. "1" or "true" in any case gives true, and "0" or
	 * "false" gives false. Anything else, including null or "yes", returns
	 * WLAppConfigurations.DEFAULT_LIVE_CHAT_ENABLED; for example, "TRUE" gives true.
	 */
	public static boolean isLiveChatEnabled() {
		String liveChatKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_LIVE_CHAT_ENABLED);
		if (liveChatKeyValue != null
				&& (liveChatKeyValue.equalsIgnoreCase("1") || liveChatKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (liveChatKeyValue != null
				&& (liveChatKeyValue.equalsIgnoreCase("0") || liveChatKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.DEFAULT_LIVE_CHAT_ENABLED;
	}

	/**
	 * Uses the same three-way parse as isLiveChatEnabled; unset or unrecognised values fall back
	 * to WLAppConfigurations.DEFAULT_CUCKOO_ENABLED.
	 */
	public static boolean isCuckooEnabled() {
		String cuckooKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_CUCKOO_ENABLE);
		if (cuckooKeyValue != null
				&& (cuckooKeyValue.equalsIgnoreCase("1") || cuckooKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (cuckooKeyValue != null
				&& (cuckooKeyValue.equalsIgnoreCase("0") || cuckooKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.DEFAULT_CUCKOO_ENABLED;
	}

	/**
	 * Uses the same three-way parse; the fallback is WLAppConfigurations.IS_GETAWAYS_ENABLED.
	 */
	public static boolean isGetawaysEnabled() {
		String getawaysKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_GETAWAYS_ENABLE);
		if (getawaysKeyValue != null
				&& (getawaysKeyValue.equalsIgnoreCase("1") || getawaysKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (getawaysKeyValue != null
				&& (getawaysKeyValue.equalsIgnoreCase("0") || getawaysKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.IS_GETAWAYS_ENABLED;
	}

	/**
	 * Uses the same three-way parse; the fallback is WLAppConfigurations.IS_SSL_PINNING, so an
	 * empty stored value leaves the build setting in force.
	 */
	public static boolean isSSLPinningEnabled() {
		String sslPinningKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_SSL_PINNING_ENABLE);
		if (sslPinningKeyValue != null
				&& (sslPinningKeyValue.equalsIgnoreCase("1") || sslPinningKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (sslPinningKeyValue != null
				&& (sslPinningKeyValue.equalsIgnoreCase("0") || sslPinningKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.IS_SSL_PINNING;
	}

	/**
	 * Uses the same three-way parse; the fallback is
	 * WLAppConfigurations.DEFAULT_CAPTCHA_VERIFICATION_ENABLED.
	 */
	public static boolean isCaptchaVerificationEnable() {
		String isCaptchaKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_CAPTCHA_VERIFICATION_ENABLE);
		if (isCaptchaKeyValue != null
				&& (isCaptchaKeyValue.equalsIgnoreCase("1") || isCaptchaKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (isCaptchaKeyValue != null
				&& (isCaptchaKeyValue.equalsIgnoreCase("0") || isCaptchaKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.DEFAULT_CAPTCHA_VERIFICATION_ENABLED;
	}

	/**
	 * Uses the same three-way parse; the fallback is
	 * WLAppConfigurations.DEFAULT_DEMOGRAPHICS_ENABLED.
	 */
	public static boolean isDemographicEnabled() {
		String demoKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_DEMOGRAPHIC_ENABLE);
		if (demoKeyValue != null
				&& (demoKeyValue.equalsIgnoreCase("1") || demoKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (demoKeyValue != null
				&& (demoKeyValue.equalsIgnoreCase("0") || demoKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.DEFAULT_DEMOGRAPHICS_ENABLED;
	}

	/**
	 * Uses the same three-way parse; the fallback is
	 * WLAppConfigurations.DEFAULT_DEMOGRAPHICS_CANCALL_ENABLED.
	 */
	public static boolean isDemographicCancelEnabled() {
		String cancelKeyValue = AppPreferences.getValueForKey(
				AppClass.getContext(), IS_DEMOGRAPHIC_CANCALABLE);
		if (cancelKeyValue != null
				&& (cancelKeyValue.equalsIgnoreCase("1") || cancelKeyValue
						.equalsIgnoreCase("true")))
			return true;
		else if (cancelKeyValue != null
				&& (cancelKeyValue.equalsIgnoreCase("0") || cancelKeyValue
						.equalsIgnoreCase("false")))
			return false;
		return WLAppConfigurations.DEFAULT_DEMOGRAPHICS_CANCALL_ENABLED;
	}

	/**
	 * Deletes all storage held by WebStorage for the app's WebViews; any exception is printed and
	 * swallowed, so logout carries on.
	 */
	public static void logoutUserFromWebViewCache() {
		try {
			WebStorage.getInstance().deleteAllData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Removes stored filter selections on a background thread
	private static void clearFilterSelectionItems() {
		// start() returns at once and nothing waits for the work, so the calling logout continues
		// before the rows are removed.
		new ThreadHandlers(AppClass.getContext(), null,
				new OnThreadHandlerListener() {
					@Override
					public void onDoProcess(Context context, Object o) {
						// The database handler is set up with the thread's context before
						// removeAllItems runs against it.
						EntertainerDatabaseHandler
								.intialiseDBObject(context);
						EntertainerDatabaseHandler
								.removeAllItems(ModelFilterSelectionItem.class);
						super.onDoProcess(context, o);
					}

					@Override
					public void onProcessDone(Context context) {

						super.onProcessDone(context);
					}
				}).start();
	}

	/**
	 * Covers callers that hold only a Context. The location name for the logout event is read
	 * before clearLoginUserInfo runs. Navigation happens only if the context is an Activity that
	 * is not finishing; for any other Context the data is cleared but the screen stays. Because
	 * new Handler() binds to the calling thread's Looper, this must be called from a thread that
	 * has one.
	 */
	public static void logOutUser(final Context context) {
		AnalyticsEventJsonHandler.logEvent(context, "Preferences",
				"logout_click", false, null);
		GTMController.pushOpenScreenEvent(
				LoginUserInfo.getUserLocationName(AppClass.getContext())
						+ " - logout", "App Logout");
		AppPreferences.setValueForKey(context,
				EntertainerConstants.BRANCH_IO_JSON, null);

		clearFilterSelectionItems();

		LoginUserInfo.clearLoginUserInfo(AppClass.getContext());

		// Clear webcache
		logoutUserFromWebViewCache();

		// The device token is fetched after login info is cleared. Any exception from sdkLogOut is
		// swallowed, and its callbacks are empty, so logout neither waits for the SDK nor reports
		// what it returns.
		String deviceToken = FirebaseInstanceId.getInstance().getToken();
		try {
			EngagementSdk.getSingletonInstance().sdkLogOut(deviceToken,
					new UserActionsListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onError(String msg) {
						}

						@Override
						public void onCompleted(JSONObject jsonObject) {

						}
					});
		} catch (Exception e) {
		}
		// Both display flags are reset to false through AppSettingsPreference, not AppPreferences.
		AppSettingsPreference.setValueForKey(IS_SHOW_PURCHASE_HISTORY_KEY,
				false);
		AppSettingsPreference.setValueForKey(IS_SHOW_CART_KEY, false);

		// After 2000 ms the Activity gets RESULT_OK, the landing screen starts and the Activity
		// finishes. The isFinishing check skips all of this if the Activity closed during the
		// delay.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (context instanceof Activity && context != null
						&& !((Activity) context).isFinishing()) {
					((Activity) context).setResult(Activity.RESULT_OK);
					startSkipModeActivity(context);
					((Activity) context).finish();
				}
			}
		}, 2000);

	}

	/**
	 * Runs the same steps as the Context overload and is chosen when the argument's static type is
	 * Activity. The delayed block relies only on the null and isFinishing checks.
	 */
	public static void logOutUser(final Activity activity) {
		AnalyticsEventJsonHandler.logEvent(activity, "Preferences",
				"logout_click", false, null);
		GTMController.pushOpenScreenEvent(
				LoginUserInfo.getUserLocationName(AppClass.getContext())
						+ " - logout", "App Logout");
		AppPreferences.setValueForKey(activity,
				EntertainerConstants.BRANCH_IO_JSON, null);

		clearFilterSelectionItems();

		LoginUserInfo.clearLoginUserInfo(AppClass.getContext());

		// Clear webcache
		logoutUserFromWebViewCache();

		String deviceToken = FirebaseInstanceId.getInstance().getToken();
		try {
			EngagementSdk.getSingletonInstance().sdkLogOut(deviceToken,
					new UserActionsListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onError(String msg) {
						}

						@Override
						public void onCompleted(JSONObject jsonObject) {

						}
					});
		} catch (Exception e) {
		}
		AppSettingsPreference.setValueForKey(IS_SHOW_PURCHASE_HISTORY_KEY,
				false);
		AppSettingsPreference.setValueForKey(IS_SHOW_CART_KEY, false);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Skips navigation when the Activity was closed during the 2000 ms wait, which
				// avoids starting the landing screen from a finished Activity.
				if (activity != null && !activity.isFinishing()) {
					activity.setResult(Activity.RESULT_OK);
					startSkipModeActivity(activity);
					activity.finish();
				}
			}
		}, 2000);

	}

	/**
	 * setFlags replaces any existing flags with FLAG_ACTIVITY_NO_ANIMATION alone, so the landing
	 * screen opens without a transition.
	 */
	public static void startSkipModeActivity(Context mContext) {
		final Intent in = new Intent(mContext, ActivityLanding.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mContext.startActivity(in);
	}

	/**
	 * After 7000 ms on the calling thread's Looper, sends user info built from userInfoJsonObj
	 * through RegisterUserController. SDK errors are only logged, and exceptions thrown while
	 * building or sending are printed and swallowed.
	 */
	public static void updateHermesUser(final JSONObject  userInfoJsonObj) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
				RegisterUserController.getSingletonInstance()
						.updateInfo(
								LoginUserInfo.getEngagementUpdateUser(AppClass.getContext(), userInfoJsonObj),
								
								new UserActionsListener() {

									@Override
									public void onStart() {

									}

									@Override
									public void onError(String msg) {
										ELog.logDebug("updateHermesUser : onError : "
												+ msg);
									}

									@Override
									public void onCompleted(
											JSONObject jsonObject) {
										ELog.logDebug("updateHermesUser : onCompleted : "
												+ jsonObject.toString());

									}
								});
				// Runs straight after the update request is issued, not from onCompleted, so it
				// does not wait for the SDK's answer.
				AppBoyController.registerUpdateAppBoyUser(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, 7000);
	}

	/**
	 * After 2000 ms, registers the current user with EngagementSdk, passing a payload of the form
	 * {"user_data":{"username":...}}. It must be called on a thread with a Looper.
	 */
	public static void registerHermesUser() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {

				// The username is first name + last name + "-" + id, with each defaulting to "".
				// First name "A", last name "B" and id "7" give "AB-7", and three empty values
				// give "-". JSONObject.put can throw JSONException, which the catch below handles.
				EngagementSdk
						.getSingletonInstance()
						.registerEngagementUser(
								LoginUserInfo.getEngagementUser(AppClass
										.getContext()),
								new JSONObject()
										.put("user_data",
												new JSONObject()
														.put("username",
																LoginUserInfo
																		.getValueForKey(
																				AppClass.getContext(),
																				EntertainerConstants.LOGIN_USER_FIRST_NAME_KEY,
																				"")
																		+ LoginUserInfo
																				.getValueForKey(
																						AppClass.getContext(),
																						EntertainerConstants.LOGIN_USER_LAST_NAME_KEY,
																						"")
																		+ "-"
																		+ LoginUserInfo
																				.getValueForKey(
																						AppClass.getContext(),
																						EntertainerConstants.LOGIN_USER_ID_KEY,
																						""))),
								new UserActionsListener() {

									@Override
									public void onStart() {

									}

									@Override
									public void onError(String msg) {
										ELog.logDebug("registerHermesUser : onError : "
												+ msg);
									}

									@Override
									public void onCompleted(
											JSONObject jsonObject) {
										ELog.logDebug("registerHermesUser : onCompleted : "
												+ jsonObject.toString());
										// The token refresh starts only after registration reports
										// success; an error leaves it unstarted.
										new FireBaseTokenRefreshUpdate(
												AppClass.getContext()).start();
									}
								});
				// Runs right away with false, before registration completes, unlike
				// updateHermesUser, which passes true.
				AppBoyController.registerUpdateAppBoyUser(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 2000);
	}
}
