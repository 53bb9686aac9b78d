/*
 * Keeps the signed-in user's profile, session and location choices in two private
 * SharedPreferences stores and reads them back for the rest of the app. One store holds login
 * data; the other holds the validation params that accompany API requests. The session processors
 * write the user id first, merge the params, then give the id and token to the gamification SDK
 * and register the user. The profile and member processors add details later. Every accessor
 * lazily opens the shared static store handles, and clearLoginUserInfo wipes both stores on
 * sign-out.
 */
package com.zalmefen.connect.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvitor.GamificationSdk;
import com.quavalio.models.registeruser.EngagementUser;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.ModelCustomerItem;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.models.ModelLoginInfo;
import com.zalmefen.connect.models.ModelUserProfileResponce;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.CountriesLoadingController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfo {

	/**
	 * Store for user, session, location and per-user keys. It is opened lazily by the first method
	 * that finds it null, and every method shares it after that.
	 */
	private static SharedPreferences loginPreferences = null;

	/**
	 * Store for the key/value pairs from "validation_params". retrieveSessionToken also reads it
	 * as a fallback source for the session token.
	 */
	private static SharedPreferences commonApisPreferences = null;

	private static void loadLoginPreferences(Context context) {
		loginPreferences = context.getSharedPreferences(
				"login_user_preferences", Context.MODE_PRIVATE);
	}

	private static void loadCommonApisPreferences(Context context) {
		commonApisPreferences = context.getSharedPreferences(
				"common_apis_params_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Signs the user out locally. It removes the login fields from the first store, empties the
	 * second store, and then drops the stored encrypted string. Keys it does not name survive,
	 * such as the affiliate code, using_trial, the device token, "pin_" entries, per-user location
	 * entries and the selected location coordinates.
	 */
	static void clearLoginUserInfo(Context context) {
		SharedPreferences.Editor editor = null;
		try {
			String userIdForCheer = "";
			if (loginPreferences == null) {
				loadLoginPreferences(context);
			}
			if (commonApisPreferences == null) {
				loadCommonApisPreferences(context);
			}

			// The user id has to be read before the editor removes "user_id", so that the
			// "own_cheers_" flag below targets the user who is leaving. If no id is stored, the
			// concatenation yields the key "own_cheers_null".
			if (loginPreferences != null) {
				userIdForCheer = getUserID(context);
				editor = loginPreferences.edit();
				// With the Android editor, putString with a null value removes the key, so later
				// getters fall back to their own defaults.
				editor.putString("user_id", null);
				editor.putString("user_email_key", null);
				editor.putString("login_user_key", null);
				editor.putString("user_member_type", null);
				editor.putString("user_currency", null);
				// These two validation fields are set to an empty string rather than removed.
				// getValidationEmail would return null for a missing key, but it returns "" after
				// this clear.
				editor.putString("user_validation_result", "");
				editor.putString("user_validation_email", "");
				editor.putString("user_currency_name", null);
				editor.putString("user_session_key", null);
				editor.putString("is_new_user", null);
				editor.putString("user_dont_email", null);
				editor.putString("user_thired_parties_email", null);
				editor.putString("user_mobile_no", null);

				editor.putString("country_of_resident", null);
				editor.putString("country_of_resident_name", null);

				editor.putString("user_first_name", null);
				editor.putString("user_last_name", null);
				editor.putString("member_expiry_date", null);
				editor.putString("bv_pf_img", null);
				editor.putString("push_notifications", null);

				editor.putString("dob", null);
				editor.putString("nationality", null);
				editor.putString("home_address", null);
				editor.putString("work_address", null);
				// "0" matches the default that getIsDemographicsVerified and getVerificationState
				// return for a missing key.
				editor.putString("is_demographics_updated", "0");
				editor.putString("verification_state", "0");
				editor.putString("kaligo_encrypted_string", null);
				editor.putBoolean("own_cheers_"
						+ userIdForCheer, false);
				editor.putString("DEEPLINK_VIP_KEY", null);
				// commit writes synchronously, so the cleared state is on disk before the method
				// goes on to the second store.
				editor.commit();
			}

		} catch (Exception e) {
			// If one of the calls above throws, whatever the editor had staged up to that point is
			// still committed.
			if (editor != null) {
				editor.commit();
			}

		}
		try {

			// This runs outside the first try, so the API params are wiped even when clearing the
			// login store failed. It relies on the null check at the top having opened this store.
			commonApisPreferences.edit().clear().commit();
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Writes the key again through apply, after the commit above has already staged it as
		// removed.
		setKaligoEncriptedString(null);

	}

	public static String getAffiliatedCode(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_affiliated_code", "");
		}

		return "";
	}

	/**
	 * Returns every entry in the params store as one map. It may be empty after clearLoginUserInfo
	 * or before any session has been processed.
	 */
	public static Map<String, ?> getCommonApisParams(Context context) {

		if (commonApisPreferences == null) {
			loadCommonApisPreferences(context);
		}
		return commonApisPreferences.getAll();
	}

	public static String getCountryOfRedes(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("country_of_resident", "");
		}

		return "";
	}

	public static String getCurrencyCode(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		// This getter has no null guard, unlike most others. An empty stored value or a missing
		// key both turn into "USD".
		String code = loginPreferences.getString("user_currency", "");
		return code.equals("") ? "USD" : code;
	}

	public static String getCurrencyName(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		// The currency name shares the "USD" fallback. The session and profile processors write
		// the same currency value into both this key and "user_currency".
		String name = loginPreferences.getString("user_currency_name", "");
		return name.equals("") ? "USD" : name;
	}

	public static String getDOB(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("dob", "");
		}
		return "";
	}

	public static String getDeviceUniqueToken(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			// Unlike most getters, this one defaults to null. The key is written only by the
			// session processors, from the login response.
			return loginPreferences.getString("device_instalation_token", null);
		}
		return null;
	}

	public static String getDoNotEmail(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_dont_email", "0");
		}
		return "0";
	}

	public static String getDoNotEmailThirdParties(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_thired_parties_email", "");
		}
		return "";
	}

	/**
	 * Builds the user-update payload {"user_data": {...}} from stored fields. If userData is
	 * given, the caller's object is modified in place; otherwise a new one is used. A
	 * JSONException is printed and leaves a partly filled payload.
	 */
	public static JSONObject getEngagementUpdateUser(Context context, JSONObject userData) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (userData == null) {
				userData = new JSONObject();
			}
			userData.put("firstname",
					getValueForKey(context, "user_first_name",
							""));
			userData.put("lastname",
					getValueForKey(context, "user_last_name",
							""));
			// The username is the first name, last name, a dash and the user id, run together. For
			// example, "Ann", "Lee" and "42" give "AnnLee-42", and with nothing stored the result
			// is just "-".
			userData.put(
					"username",
					""
							+ getValueForKey(context,
									"user_first_name", "")
							+ getValueForKey(context,
									"user_last_name", "")
							+ "-"
							+ getValueForKey(context, "user_id", ""));
			userData.put("email",
					getValueForKey(context, "user_email_key", ""));
			// This uses the two-argument getter, so a missing number gives null. org.json's put
			// with a null value removes the key, so "phone_number" is then left out.
			userData.put("phone_number",
					getValueForKey(context, "user_mobile_no"));
			userData.put("country",
					getValueForKey(context, "country_of_resident_name", ""));
			userData.put("profile_image",
					getProfileImage(context));
			userData.put("user_id", getValueForKey(context, "user_id", ""));

			// The coordinates come from the app-wide context rather than the parameter, and each
			// one is added only when it is non-null and not empty.
			if (AppPreferences.getDeviceLongitude(AppClass.getContext()) != null
					&& !AppPreferences
							.getDeviceLongitude(AppClass.getContext())
							.equalsIgnoreCase("")) {
				userData.put("longitude",
					AppPreferences
							.getDeviceLongitude(AppClass.getContext()));
			}

			if (AppPreferences.getDeviceLatitude(AppClass.getContext()) != null
					&& !AppPreferences
							.getDeviceLatitude(AppClass.getContext())
							.equalsIgnoreCase("")) {
				userData.put("latitude",
					AppPreferences.getDeviceLatitude(AppClass.getContext()));
			}
			userData.put("dob", getValueForKey(context, "dob", ""));
			userData.put("wlcompany", "CLE");
			userData.put("company_name", "CLE");

			// push_notifications defaults to "1" when missing, so a user with no stored preference
			// gets enable_notification true. Any other value, such as "0", gives false.
			if (getSendNotifications(context) != null
					&& getSendNotifications(context).equals("1")) {
				userData.put("enable_notification", true);
			} else {
				userData.put("enable_notification", false);
			}

			jsonObject.put("user_data", userData);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}


	/**
	 * Fills a gamification-SDK user from the same stored fields as the JSON payload above. It adds
	 * fixed push-banner styling and the company key that CLibController returns for "production".
	 */
	public static EngagementUser getEngagementUser(Context context) {

		EngagementUser mUser = new EngagementUser();
		mUser.setFirstName(getValueForKey(context,
				"user_first_name", ""));
		mUser.setLastName(getValueForKey(context,
				"user_last_name", ""));
		mUser.setUserID(getValueForKey(context,
				"user_id", ""));
		mUser.setIsActive(true);
		mUser.setCompanyKey(CLibController.getInstance().getHermezKey("production"));
		mUser.setPhoneNumber(getValueForKey(context,
				"user_mobile_no"));
		mUser.setCountry(getValueForKey(context,
				"country_of_resident_name", ""));

		// The coordinates are passed through as stored, even when null or empty, unlike the checks
		// in getEngagementUpdateUser.
		mUser.setLongitude(AppPreferences
				.getDeviceLongitude(AppClass.getContext()));
		mUser.setLatitude(AppPreferences.getDeviceLatitude(AppClass
				.getContext()));
		mUser.setEmail(getValueForKey(context,
				"user_email_key", ""));

		mUser.setPushNotificationHeaderBackgroundColor("#FFFFFF");
		mUser.setPushNotificationHeaderTitleTextColor("#000000");
		mUser.setPushNotificationHeaderBodyTextColor("#000000");
		mUser.setPushNotificationHeaderImage("ic_launcher");
		mUser.setPushBannerIconHidden(false);
		mUser.setImagesDirectoryName("drawable");
		mUser.setProfileImageURL(getProfileImage(context));
		return mUser;
	}

	public static String getFirstName(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_first_name", "");
		}

		return "";
	}

	public static String getHomeAddress(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("home_address", "");
		}

		return "";
	}

	public static String getIsDemographicsVerified(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("is_demographics_updated", "0");
		}
		return "0";
	}

	/**
	 * Takes no Context and opens the store from AppClass's context, so it can be called where no
	 * Context is at hand.
	 */
	public static String getKaligoEncriptedString() {
		if (loginPreferences == null) {
			loadLoginPreferences(AppClass.getContext());
		}

		return loginPreferences.getString("kaligo_encrypted_string", null);

	}

	public static String getLastName(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_last_name", "");
		}

		return "";
	}

	/**
	 * A PIN is stored per user under "pin_<userId>", matching setLoginUserPin. Without a stored
	 * non-empty user id, or without a PIN for that id, the result is "0".
	 */
	public static String getLoginUserPin(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (getUserID(context) != null && !getUserID(context).equals("")) {

			// This format call uses the default locale, while setLoginUserPin uses Locale.ENGLISH.
			// For a plain %s the two produce the same key.
			return loginPreferences.getString(
					String.format("pin_%s", getUserID(context)), "0");
		}

		return "0";
	}

	public static String getMemberExpiray(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("member_expiry_date", "");
		}
		return "";
	}

	public static String getMemberType(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_member_type", "");
		}
		return "";
	}

	public static String getMobileNo(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_mobile_no", "");
		}
		return "";
	}

	public static String getNationality(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("nationality", "");
		}
		return "";
	}

	public static String getProfileImage(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		return loginPreferences.getString("bv_pf_img", "");
	}

	public static String getSelectedLocBG(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		return loginPreferences.getString("selected_loc_bg", "");
	}

	public static String getSelectedLocLat(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		return loginPreferences.getString("selected_loc_lat", "00.00");

	}

	public static String getSelectedLocLng(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		return loginPreferences.getString("selected_loc_lng", "00.00");
	}

	public static String getSendNotifications(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("push_notifications", "1");
		}
		return "1";
	}

	/**
	 * The result is null when the store has no "user_session_key". The empty-string start value is
	 * returned only if the store could not be opened. retrieveSessionToken relies on the null
	 * result to trigger its fallback.
	 */
	public static String getSessionToken(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		String token = "";

		if (loginPreferences != null) {
			token = loginPreferences.getString("user_session_key", null);
		}

		return token;
	}

	/**
	 * The cheer rule key is "is_cheer_accepted" joined directly to the user id with no separator,
	 * for example "is_cheer_accepted42". A missing entry gives null.
	 */
	public static String getUserCheerRule(String userId) {
		if (loginPreferences == null) {
			loadLoginPreferences(AppClass.getContext());
		}

		return loginPreferences.getString("is_cheer_accepted" + userId, null);
	}

	public static String getUserEmail(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		String userEmail = "";

		if (loginPreferences != null) {
			userEmail = loginPreferences.getString("user_email_key", "");
		}

		return userEmail;
	}

	/**
	 * Gives null when no user is signed in or after clearLoginUserInfo. Callers that build
	 * per-user keys from it check for that.
	 */
	public static String getUserID(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		String userID = null;
		if (loginPreferences != null) {
			userID = loginPreferences.getString("user_id", null);
		}

		return userID;
	}

	/**
	 * The location id is kept per user under "location_<userId>", as written by
	 * setSelectedLocationInfo. Both return paths read the same key and default to "".
	 */
	public static String getUserLocationID(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (getUserID(context) != null) {
			return loginPreferences.getString("location_"
					+ getUserID(context), "");
		}

		return loginPreferences.getString("location_"
				+ getUserID(context), "");
	}

	public static String getUserLocationName(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (getUserID(context) != null) {
			return loginPreferences.getString("loc_name_"
					+ getUserID(context), "");
		}

		return loginPreferences.getString("loc_name_"
				+ getUserID(context), "");
	}

	/**
	 * The cheers flag is per user and is false when there is no user id or no stored flag.
	 */
	public static boolean getUserOwnCheers(Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (getUserID(context) != null) {
			return loginPreferences.getBoolean(
					"own_cheers_" + getUserID(context),
					false);
		}

		return false;
	}

	public static String getUsingTrial(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("using_trial", "0");
		}
		return "0";
	}

	public static String getValidationEmail(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_validation_email", null);
		}

		return "";
	}

	public static String getValidationResult(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("user_validation_result", "");
		}
		return "";
	}

	/**
	 * Two-argument form: returns null for a missing key. The three-argument overload further down
	 * lets the caller choose the default.
	 */
	public static String getValueForKey(Context context, String key) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}
		return loginPreferences.getString(key, null);
	}

	public static String getVerificationState(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("verification_state", "0");
		}
		return "0";
	}

	public static String getWorkAddress(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getString("work_address", "");
		}

		return "";
	}

	public static boolean isAlphaOrderCatSelected(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences
					.getBoolean("filter_alpha", false);

		}
		return false;
	}

	/**
	 * Near-me ordering defaults to true while alphabetical ordering defaults to false, so with
	 * nothing stored the near-me filter counts as selected.
	 */
	public static boolean isNearMeOrderCatSelected(Context context) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			return loginPreferences.getBoolean(
					"filter_near_me", true);

		}
		return true;
	}

	/**
	 * Stores the full profile response, then merges its validation params and starts a countries
	 * load. When that load finishes it calls EntertainerConstants.updateHermesUser(null). Some
	 * fields are always overwritten, even with null, which removes them; the push, nationality,
	 * address and demographics fields are written only when present, so older values survive a
	 * response that leaves them out.
	 */
	public static void processCompleteInfo(
			ModelUserProfileResponce.ModelUserProfile jsonObject,
			Context context) {
		SharedPreferences.Editor editor = null;
		try {
			if (loginPreferences == null) {
				loadLoginPreferences(context);
			}
			if (commonApisPreferences == null) {
				loadCommonApisPreferences(context);
			}
			if (loginPreferences != null) {
				editor = loginPreferences.edit();
				editor.putString("user_email_key", jsonObject.getEmail());

				editor.putString("dob", jsonObject.getDate_of_birth());

				editor.putString("user_dont_email", jsonObject.getDo_not_email());

				editor.putString("user_thired_parties_email", jsonObject.getThird_do_not_email());
				editor.putString("user_mobile_no", jsonObject.getMobile_phone());

				editor.putString("country_of_resident", jsonObject.getCountry_of_residence());

				editor.putString("user_first_name", jsonObject.getFirstname());
				editor.putString("user_last_name", jsonObject.getLastname());
				editor.putString("user_currency", jsonObject.getCurrency());
				// The currency value is written into both the code key and the name key.
				editor.putString("user_currency_name", jsonObject.getCurrency());
				editor.putString("member_expiry_date", jsonObject.getMembership_expiration_date());

				editor.putString("using_trial", jsonObject.getUsing_trial());
				editor.putString("user_member_type", jsonObject.getMember_type());
				editor.putString("user_affiliated_code", jsonObject.getAffiliate_code());

				if(jsonObject.getPush_notifications() != null){

					editor.putString("push_notifications", jsonObject.getPush_notifications());
				}

				if(jsonObject.getNationality() != null){

					editor.putString("nationality", jsonObject.getNationality());
				}

				if(jsonObject.getHome_address() != null){

					editor.putString("home_address", jsonObject.getHome_address());
				}

				if(jsonObject.getWork_address() != null){

					editor.putString("work_address", jsonObject.getWork_address());
				}

				// The flag is keyed by the user id already in the store, so processSessionInfo
				// must have saved "user_id" before this runs. Otherwise the key becomes
				// "own_cheers_null".
				editor.putBoolean("own_cheers_"
						+ getUserID(context),
						jsonObject.isOwn_cheers());

				if(jsonObject.getIs_demographics_updated() != null){
					editor.putString("is_demographics_updated", jsonObject.getIs_demographics_updated());
				}

				editor.putString("verification_state", jsonObject.getVerification_state());


				// apply queues the write in the background, while later reads in this process
				// already see the new values.
				editor.apply();

			}

			//Getting all the attributes for APIs request
			setApisParams(jsonObject.getValidation_params());


			// The controller is created here and given a listener. The listener is the only code
			// in this method that runs after the countries are loaded.
			new CountriesLoadingController(AppClass.getContext(),
					new CountriesLoadingController.OnCountriesLoadedListener() {
						@Override
						public void onCountriesLoaded(
								List<CountryItemModel> countryItemModels) {
							EntertainerConstants.updateHermesUser(null);

						}
					});

		} catch (Exception e) {

			// On an exception, the fields staged so far are still applied. The params merge and
			// the countries load are skipped if they come after the failure.
			if (editor != null) {
				editor.apply();
			}

			e.printStackTrace();
		}

		// This is outside the try, so the analytics email update runs even when storing the
		// profile failed.
		AppFlyerAnalyticHandler.setUserEmail(context);
	}

	/**
	 * Updates only the membership fields whose value in the member item is non-null, leaving the
	 * rest as they were. Being static synchronized, it shares the class lock with the other
	 * synchronized setters, so calls to them do not interleave.
	 */
	public static synchronized void processMemberInfoJson(ModelCustomerItem jsonObject, Context context) {

		SharedPreferences.Editor editor = null;


		try {
			if (loginPreferences == null) {
				loadLoginPreferences(context);
			}


			editor = loginPreferences.edit();


			if(jsonObject.getIs_demographics_updated() != null){
				editor.putString("is_demographics_updated", jsonObject.getIs_demographics_updated());
			}

			if(jsonObject.getVerification_state() != null){
				editor.putString("verification_state", jsonObject.getVerification_state());
			}

			if(jsonObject.getMember_type() != null){
				editor.putString("user_member_type", jsonObject.getMember_type());
			}

			if(jsonObject.getMembership_expiration_date() != null){
				editor.putString("member_expiry_date", jsonObject.getMembership_expiration_date());
			}

			if(jsonObject.getUsing_trial() != null){
				editor.putString("using_trial", jsonObject.getUsing_trial());
			}

			editor.apply();

		} catch (Exception e) {

			if (editor != null) {
				editor.apply();
			}

			e.printStackTrace();
		}
	}


	/**
	 * Handles a login response in strict order. It stores the user id and session fields, merges
	 * the validation params, passes the user id and the resolved token to the gamification SDK,
	 * registers the user through EntertainerConstants, and finally sets the analytics customer id,
	 * which happens even after a failure.
	 */
	public static void processSessionInfo(ModelLoginInfo user, Context context) {
		SharedPreferences.Editor editor = null;
		try {
			if (loginPreferences == null) {
				loadLoginPreferences(context);
			}
			if (commonApisPreferences == null) {
				loadCommonApisPreferences(context);
			}
			if (loginPreferences != null) {
				editor = loginPreferences.edit();

				editor.putString("user_id", user.getUser_id());
				editor.putString("user_member_type", user.getMember_type());
				editor.putString("user_currency", user.getCurrency());
				editor.putString("user_currency_name", user.getCurrency());
				// This key is stored as a boolean here, while clearLoginUserInfo removes it
				// through putString(null). Reading it later as a String would fail with a
				// ClassCastException.
				editor.putBoolean("is_new_user", user.isNew_user());

				if(user.getPush_notifications() != null){

					editor.putString("push_notifications", user.getPush_notifications());
				}

				if(user.getDate_of_birth() != null){
					editor.putString("dob", user.getDate_of_birth());
				}

				if(user.getNationality() != null){
					editor.putString("nationality", user.getNationality());
				}

				if(user.getHome_address() != null){
					editor.putString("home_address", user.getHome_address());
				}

				if(user.getWork_address() != null){
					editor.putString("work_address", user.getWork_address());
				}

				// The device token is written unconditionally, so a response without one removes
				// the previously stored token.
				editor.putString("device_instalation_token", user.getDevice_install_token());

				if(user.getIs_demographics_updated() != null){
					editor.putString("is_demographics_updated", user.getIs_demographics_updated());
				}
				editor.apply();

			}

			//Getting all the attributes for APIs request
			setApisParams(user.getValidation_params());
			GamificationSdk.getSingletonInstance().setUserId(user.getUser_id());
			// The token is resolved after setApisParams, so retrieveSessionToken can find a
			// "session_token" entry that arrived in this response's params.
			GamificationSdk.getSingletonInstance().setUserToken(retrieveSessionToken(context));




			EntertainerConstants.registerHermesUser();

		} catch (Exception e) {

			// On a failure, fields staged before the exception are still applied. The SDK setup
			// and user registration are skipped if they come after it.
			if (editor != null) {
				editor.apply();
			}

			e.printStackTrace();
		}

		AppFlyerAnalyticHandler.setCustomerId(context);
	}

	/**
	 * Resolves the session token in two steps. First it tries "user_session_key" in the login
	 * store. If that is null, it scans the params store for a key equal to "session_token"
	 * ignoring case, so an entry named "Session_Token" also matches. If nothing matches, the
	 * result stays null.
	 */
	public static String retrieveSessionToken(Context context) {
		String sessionToken = getSessionToken(context);
		if (sessionToken == null) {
			//fall back to the session token stored with the API params
			Map<String, ?> commonApisParams = getCommonApisParams(AppClass.getContext());
			if (commonApisParams!=null && commonApisParams.size() > 0) {
				// Every entry is checked, and a later case-insensitive match replaces an earlier
				// one. String.valueOf turns a stored value into text.
				for (Map.Entry<String, ?> entry : commonApisParams.entrySet()) {
					if (entry.getKey().equalsIgnoreCase("session_token")) {
						sessionToken = String.valueOf(entry.getValue());
					}
				}
			}
		}
		return sessionToken;
	}

	/**
	 * Save the params provided into the cache
	 * @param validationParams
	 * 			The params to be sent with the APIs requests
	 */
	public static void setApisParams(HashMap<String, String> validationParams){
		// Merges the params into the store, so existing keys not in the new map are kept and keys
		// in both are replaced. A null map leaves the store unchanged. The store is opened from
		// AppClass's context because no Context is passed in.
		if (commonApisPreferences == null) {
			loadCommonApisPreferences(AppClass.getContext());
		}
		if (validationParams != null) {
			SharedPreferences.Editor editor = commonApisPreferences
					.edit();
			for (String key : validationParams.keySet()) {
				editor.putString(key, validationParams.get(key));
			}
			editor.apply();

		}
	}

	/**
	 * Writes nothing unless some earlier call has already opened the login store. The same holds
	 * for setCurrencyName and setVerificationState.
	 */
	public static synchronized void setCurrencyCode(String code) {
		if (loginPreferences != null) {
			loginPreferences.edit().putString("user_currency", code).apply();
		}
	}

	public static synchronized void setCurrencyName(String name) {
		if (loginPreferences != null) {
			loginPreferences.edit().putString("user_currency_name", name).apply();
		}
	}

	/**
	 * Unlike setCurrencyCode, this opens the store from AppClass's context when needed, so the
	 * write always reaches the store.
	 */
	public static synchronized void setIsDemographicsVerified(String isVerified) {

		if (loginPreferences == null) {
			loadLoginPreferences(AppClass.getContext());
		}
		loginPreferences.edit()
				.putString("is_demographics_updated", isVerified).apply();
	}

	/**
	 * Passing null removes the key, which is how clearLoginUserInfo drops it after signing out.
	 */
	public static void setKaligoEncriptedString(String encryptedKey) {
		if (loginPreferences == null) {
			loadLoginPreferences(AppClass.getContext());
		}

		loginPreferences.edit()
				.putString("kaligo_encrypted_string", encryptedKey)
				.apply();
	}

	/**
	 * Stores the PIN under "pin_<userID>". Locale.ENGLISH keeps the key the same whatever the
	 * device locale is, and getLoginUserPin reads it back for the currently stored user id.
	 */
	public static synchronized void setLoginUserPin(String pin, String userID,
			Context context) {

		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}
		loginPreferences
				.edit()
				.putString(
						String.format(Locale.ENGLISH, "pin_%s", userID), pin)
				.apply();
	}

	public static synchronized void setProfileImage(Context context,
			String imageURL) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}
		loginPreferences.edit().putString("bv_pf_img", imageURL).apply();
	}

	/**
	 * Saves the chosen location. Its id and name are keyed per current user, while its
	 * coordinates, background and flags go under shared keys. The careem flag is then set in the
	 * app settings.
	 */
	public static void setSelectedLocationInfo(Context context,
			ModelLocationItem mlItem) {
		SharedPreferences.Editor editor = null;
		try {
			if (loginPreferences == null) {
				loadLoginPreferences(context);
			}
			String user_id = getUserID(context);
			editor = loginPreferences.edit();
			// If no user id is stored, the concatenation produces "location_null" and
			// "loc_name_null". getUserLocationID and getUserLocationName read those keys back in
			// the same state.
			editor.putString("location_" + user_id,
					mlItem.getId());
			editor.putString("is_user_has_sa_offers",
					mlItem.is_show_category() + "");

			editor.putString("loc_name_" + user_id,
					mlItem.getName());
			// The values are turned into text by concatenating with "", so getSelectedLocLat and
			// getSelectedLocLng return strings that callers must parse. Their default "00.00"
			// applies only before the first save.
			editor.putString("selected_loc_lat",
					mlItem.getLat() + "");
			editor.putString("selected_loc_lng",
					mlItem.getLng() + "");
			editor.putString("selected_loc_bg",
					mlItem.getBackground() + "");
			editor.putString("download_curr_loc_bg",
					mlItem.isReload_background() + "");

			editor.apply();

			// This runs only after the location apply succeeded. If an earlier line throws, the
			// catch applies the staged fields and this setting stays unchanged.
			AppSettingsPreference
					.setIntegerValueForKey(
							"is_careen_enabled_for_location",
							mlItem.getIs_careem_enabled());

		} catch (Exception e) {
			if (editor != null) {
				editor.apply();
			}

			e.printStackTrace();
		}
	}

	/**
	 * The rule is stored under "is_cheer_accepted" plus the given user id, the same key that
	 * getUserCheerRule reads back.
	 */
	public static synchronized void setUserCheerRule(String userId, String rule) {
		if (loginPreferences == null) {
			loadLoginPreferences(AppClass.getContext());
		}
		loginPreferences
				.edit()
				.putString("is_cheer_accepted" + userId,
						rule).apply();
	}

	public static void setValidationEmail(Context context, String email) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			loginPreferences.edit().putString("user_validation_email", email)
					.apply();
		}
	}

	public static void setValidationResult(Context context, String result) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}

		if (loginPreferences != null) {
			loginPreferences.edit().putString("user_validation_result", result)
					.apply();
		}
	}

	public static void setValueForKey(Context context, String key, String value) {
		// Unlike the other accessors, this reopens the store on every call instead of reusing the
		// cached handle.
		loadLoginPreferences(context);

		if (loginPreferences != null) {
			loginPreferences.edit().putString(key, value).apply();
		}

	}

	public static synchronized void setVerificationState(String verificationState) {
		if (loginPreferences != null) {
			loginPreferences.edit().putString("verification_state", verificationState).apply();
		}
	}

	/**
	 * Same as the two-argument getValueForKey but with a caller-chosen default. For example,
	 * getValueForKey(ctx, "dob", "") returns "" instead of null for a missing date of birth.
	 */
	public static String getValueForKey(Context context, String key,
			String defaultvalue) {
		if (loginPreferences == null) {
			loadLoginPreferences(context);
		}
		return loginPreferences.getString(key, defaultvalue);
	}

	/**
	 * JSON variant of the login handler. It follows the same order: login fields, then validation
	 * params, then the SDK id and token, then registration, with analytics outside the try.
	 */
	public static void processSessionInfo(JSONObject jsonObject, Context context) {
		SharedPreferences.Editor editor = null;
		try {
			if (loginPreferences == null) {
				loadLoginPreferences(context);
			}
			if (commonApisPreferences == null) {
				loadCommonApisPreferences(context);
			}
			if (loginPreferences != null) {
				editor = loginPreferences.edit();

				// getString throws a JSONException when the key is missing. If, say, "member_type"
				// is absent, the catch applies "user_id" alone and every later step in the try is
				// skipped.
				editor.putString("user_id", jsonObject.getString("user_id"));

				editor.putString("user_member_type", jsonObject.getString("member_type"));
				editor.putString("user_currency", jsonObject.getString("currency"));
				editor.putString("user_currency_name", jsonObject.getString("currency"));

				if (jsonObject.has("new_user")) {

					editor.putBoolean("is_new_user", jsonObject.getBoolean("new_user"));
				}

				if(jsonObject.has("device_install_token")){
					editor.putString("device_instalation_token", jsonObject.getString("device_install_token"));
				}

				if(jsonObject.has("is_demographics_updated") && jsonObject.getString("is_demographics_updated") != null){
					editor.putString("is_demographics_updated", jsonObject.getString("is_demographics_updated"));
				}

				if(jsonObject.has("verification_state")) {
					editor.putString("verification_state", jsonObject.getString("verification_state"));
				}

				editor.apply();
			}

			// getJSONObject throws when "validation_params" is absent. The JSON form therefore
			// requires that object, unlike the model form, which passes a null map to
			// setApisParams.
			JSONObject validationParams = jsonObject.getJSONObject("validation_params");
			//Getting all the attributes for APIs request
			if (validationParams != null) {

				Iterator<String> keys = validationParams.keys();

				SharedPreferences.Editor editorApiParams = commonApisPreferences.edit();
				// Each key overwrites any earlier value in the params store, and keys not in this
				// response are kept, the same merge as setApisParams.
				while (keys.hasNext()) {
					String key = keys.next();

					editorApiParams.putString(key, validationParams.getString(key));
				}
				editorApiParams.apply();

			}
			GamificationSdk.getSingletonInstance().setUserId(jsonObject.getString("user_id"));
			GamificationSdk.getSingletonInstance().setUserToken(retrieveSessionToken(context));



			EntertainerConstants.registerHermesUser();
		} catch (Exception e) {
			if (editor != null) {
				editor.apply();
			}
			e.printStackTrace();
		}
		// Runs even when the try block failed part way, and then sets the customer id from
		// whatever user id the store holds at that point.
		AppFlyerAnalyticHandler.setCustomerId(context);
	}
}
