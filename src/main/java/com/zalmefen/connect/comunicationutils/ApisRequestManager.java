/*
 * Builds and sends the app's HTTP requests to its backend, and builds a few cart page URLs. Most
 * public methods assemble a URI query or a POST map, then pass it with a response model class and
 * a listener to EntertainerRequestManager; the quiz calls build a JSONRequest and add it straight
 * to the app's Volley queue. Shared state is read from LoginUserInfo and AppPreferences: user ID,
 * session token, currency, location, system language and a stored map of common parameters.
 * Private helpers merge that state into most requests in one of three shapes: URI query, POST map
 * or field list. Outlet listing calls share one sort rule, based on the stored or passed sort
 * choice and the device location check, and send filter selections as a JSON body.
 */
package com.zalmefen.connect.comunicationutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.calvitor.models.getsmiles.Apiparams;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.maps.OutletsMapController;
import com.zalmefen.connect.models.CareemPriceResponse;
import com.zalmefen.connect.models.CareemTimeResponse;
import com.zalmefen.connect.models.CountryItemModel;
import com.zalmefen.connect.models.FriendListModel;
import com.zalmefen.connect.models.KeyValidationScreenContentModel;
import com.zalmefen.connect.models.ModelBuyBackOfferResponse;
import com.zalmefen.connect.models.ModelCheersConfigApiResponce;
import com.zalmefen.connect.models.ModelCodeVerificationResponse;
import com.zalmefen.connect.models.ModelConfigApiResult;
import com.zalmefen.connect.models.ModelCountriesApiResponce;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelFiltersEndPointResult;
import com.zalmefen.connect.models.ModelGetAwayDeeplinkInfo;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelLocationApiResponce;
import com.zalmefen.connect.models.ModelLoginResponse;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelMerchentApiResponce;
import com.zalmefen.connect.models.ModelMyProductsResponse;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletTAInfo;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.models.ModelPlayerResponce;
import com.zalmefen.connect.models.ModelProductDetailResponce;
import com.zalmefen.connect.models.ModelProductMerchantsApiResponce;
import com.zalmefen.connect.models.ModelProductsApiResult;
import com.zalmefen.connect.models.ModelReceivedOffersApiResult;
import com.zalmefen.connect.models.ModelRedeemptionResponce;
import com.zalmefen.connect.models.ModelRedeemptionValues;
import com.zalmefen.connect.models.ModelRedemptionSummeryResponse;
import com.zalmefen.connect.models.ModelResendEmailApiResponse;
import com.zalmefen.connect.models.ModelSectionedOfferItem;
import com.zalmefen.connect.models.ModelSendVerificationSMSResponse;
import com.zalmefen.connect.models.ModelTabsResponce;
import com.zalmefen.connect.models.ModelTravelCountriesResult;
import com.zalmefen.connect.models.ModelUnfriendResponse;
import com.zalmefen.connect.models.ModelUserProfileResponce;
import com.zalmefen.connect.models.ModelVerificationStateChangeResponse;
import com.zalmefen.connect.models.ModelVipKeyApiResult;
import com.zalmefen.connect.models.RedemptionHistoryModel;
import com.zalmefen.connect.models.SmilesPurchaseResponse;
import com.zalmefen.connect.models.TutorialApiResponse;
import com.zalmefen.connect.models.UrlConnectionFromField;
import com.zalmefen.connect.models.ValidationModel;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.LocationAdaptorDetector;
import com.zalmefen.connect.utils.XOREncryption;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApisRequestManager {

    /**
     * authUser and authPassword are static, so one decoded pair serves the whole process.
     * getAuthCredentials fills each one lazily on first use, and clearAuthCredentials sets both
     * back to null so that the next call decodes them again.
     */
    private static String authUser;

    private static String authPassword;

    /**
     * Returns the two halves joined with a colon, in the form "user:password". A half goes through
     * the native controller and XOREncryption only while its cached field is null, so after the
     * first call no native lookup runs until clearAuthCredentials is called. The method is
     * package-private, so only classes in this package can reach it.
     */
    static String getAuthCredentials() {
        if (authUser == null) {
            authUser = XOREncryption.decryptFromCKey(CLibController.getInstance().getU("%^2sads&!@"));
        }
        if (authPassword == null) {
            authPassword = XOREncryption.decryptFromCKey(CLibController.getInstance().getUP("(*&%$#@!Wr"));
        }
        return String.format("%s:%s", authUser, authPassword);
    }

    /**
     * After this, the next getAuthCredentials call takes the decode path again for both halves.
     */
    static void clearAuthCredentials() {
        authUser = null;
        authPassword = null;
    }

    /**
     * Adds the user, client identity and session query params to a URI builder. Uri.Builder
     * appends rather than replaces, so a key the caller has already added, or one that the stored
     * common-params map repeats, shows up twice in the query string. For example,
     * hitLoadProductsOfferApi adds currency before calling this, so its URL can carry currency
     * twice.
     */
    private static void appendCommonUrlParams(final Context context, Uri.Builder uri) {
        String currency = LoginUserInfo.getCurrencyCode(context);
        String location = LoginUserInfo.getUserLocationID(context);
        String user = LoginUserInfo.getUserID(context);
        String version = EntertainerStaticMethods.getVersionName();
        if (currency != null) {
            uri.appendQueryParameter("currency", currency);
        }
        // An empty or null location is left out entirely. getHomeInfo depends on this when it adds
        // its own location_id of "0", so that its URL carries exactly one location_id.
        if (location != null && !location.equals("")) {
            uri.appendQueryParameter("location_id", location);
        }
        // One user ID fills both user_id and customer_id. With no logged-in user, neither key is
        // sent and the fallback below also skips __i.
        if (user != null) {
            uri.appendQueryParameter("user_id", user);
            uri.appendQueryParameter("customer_id", user);
        }
        if (version != null) {
            uri.appendQueryParameter("app_version", version);
        }
        uri.appendQueryParameter("company", "CLE");
        uri.appendQueryParameter("wlcompany", "CLE");
        uri.appendQueryParameter("build_no", String.valueOf(31));
        uri.appendQueryParameter("__platform", "android");
        uri.appendQueryParameter("platform", "android");
        uri.appendQueryParameter("device_os", "android");
        // The cheer rule is looked up with the user ID from the application context, not from the
        // context argument, so it always follows the app-wide logged-in user.
        String includeCheerRule = LoginUserInfo.getUserCheerRule(LoginUserInfo.getUserID(AppClass.getContext()));
        if (includeCheerRule != null) {
            uri.appendQueryParameter("user_include_cheers", includeCheerRule);
        }
        // The cast from getCommonApisParams is unchecked. Each value is written with
        // String.valueOf, so a null value becomes the text "null". Only when this map is null or
        // empty does the else branch add session_token, __i and __sid, so a non-empty stored map
        // fully takes the place of those three fallback keys.
        Map<String, Object> commonParams = (Map<String, Object>) LoginUserInfo.getCommonApisParams(context);
        if (commonParams != null && commonParams.size() != 0) {
            for (Map.Entry<String, Object> param : commonParams.entrySet()) {
                uri.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        } else {
            String token = LoginUserInfo.getSessionToken(context);
            if (token != null) {
                uri.appendQueryParameter("session_token", token);
            }
            if (user != null) {
                uri.appendQueryParameter("__i", user);
            }
            // In the fallback, __sid is always "0" and __i repeats the user ID, so a request
            // without a stored common map still carries a session identity built from the token
            // and the user.
            uri.appendQueryParameter("__sid", "0");
        }
    }

    /**
     * Appends the system language first and then the common params. Callers that append their own
     * language after the common params, such as hitTutorialApiCall and hitTravelApi, call
     * appendCommonUrlParams directly, so language is not added twice.
     */
    private static void appendLanguageUrlParams(final Context context, Uri.Builder uri) {
        String language = AppPreferences.getSystemLanguage(context);
        if (language != null) {
            uri.appendQueryParameter("language", language);
        }
        appendCommonUrlParams(context, uri);

    }

    /**
     * POST-map counterpart of appendCommonUrlParams, with the same keys and the same null and
     * empty checks. A map replaces instead of repeating, so order decides the value: entries from
     * the stored common-params map overwrite keys set above, such as currency. Values a caller
     * puts after this call, such as device_os, language or app_version, replace these.
     */
    private static void appendCommonPostParams(final Context context, Map<String, String> params) {
        String currency = LoginUserInfo.getCurrencyCode(context);
        String location = LoginUserInfo.getUserLocationID(context);
        String user = LoginUserInfo.getUserID(context);
        String version = EntertainerStaticMethods.getVersionName();
        if (currency != null) {
            params.put("currency", currency);
        }
        if (location != null && !location.equals("")) {
            params.put("location_id", location);
        }
        if (user != null) {
            params.put("user_id", user);
            params.put("customer_id", user);
        }
        if (version != null) {
            params.put("app_version", version);
        }
        params.put("build_no", String.valueOf(31));
        params.put("__platform", "android");
        params.put("platform", "android");
        params.put("device_os", "android");
        params.put("wlcompany", "CLE");
        params.put("company", "CLE");
        String includeCheerRule = LoginUserInfo.getUserCheerRule(LoginUserInfo.getUserID(AppClass.getContext()));
        if (includeCheerRule != null) {
            params.put("user_include_cheers", includeCheerRule);
        }
        // As in the URL variant, a non-empty stored map takes the place of the session_token, __i
        // and __sid fallback. Its values become text through String.valueOf, so null becomes
        // "null".
        Map<String, Object> commonParams = (Map<String, Object>) LoginUserInfo.getCommonApisParams(context);
        if (commonParams != null && commonParams.size() != 0) {
            for (Map.Entry<String, Object> param : commonParams.entrySet()) {
                params.put(param.getKey(), String.valueOf(param.getValue()));
            }
        } else {
            String token = LoginUserInfo.getSessionToken(context);
            if (token != null) {
                params.put("session_token", token);
            }
            if (user != null) {
                params.put("__i", user);
            }
            params.put("__sid", "0");
        }
    }

    /**
     * Adds only the session part to a caller's map, with no currency, location, platform or
     * version keys. It applies the same rule as the other helpers: the stored common map when it
     * has entries, otherwise token, user and __sid "0".
     */
    public static void setApiCommonParamsFromResponce(final Context context, Map<String, String> params) {
        Map<String, Object> commonParams = (Map<String, Object>) LoginUserInfo.getCommonApisParams(context);
        if (commonParams != null && commonParams.size() != 0) {
            for (Map.Entry<String, Object> param : commonParams.entrySet()) {
                params.put(param.getKey(), String.valueOf(param.getValue()));
            }
        } else {
            String user = LoginUserInfo.getUserID(context);
            String token = LoginUserInfo.getSessionToken(context);
            if (token != null) {
                params.put("session_token", token);
            }
            if (user != null) {
                params.put("__i", user);
            }
            params.put("__sid", "0");
        }
    }

    /**
     * Most POST calls in this class start their map here. Language is put first and then the
     * common POST params. appendCommonPostParams never writes a language key, so with a null
     * system language the key is absent unless the caller puts one itself, as hitNewKeyApi does.
     */
    public static void setApiCommonPostParmsWithSystmLanguage(
            final Context context, Map<String, String> params) {
        String language = AppPreferences.getSystemLanguage(context);
        if (language != null) {
            params.put("language", language);
        }
        appendCommonPostParams(context, params);
    }

    /**
     * Variant for callers that send a list of UrlConnectionFromField entries instead of a map. A
     * list keeps every entry in insertion order, so a key from the stored common-params map that
     * repeats one added above, such as currency or user_id, appears twice, the stored value
     * second. The order is language, currency, location, user, version, the fixed company and
     * platform fields, cheer rule, then the session part.
     */
    public static void setApiCommonParamsWithSystemLanguage(final Activity activity,
                                                            List<UrlConnectionFromField> fields) {
        String currency = LoginUserInfo.getCurrencyCode(activity);
        String location = LoginUserInfo.getUserLocationID(activity);
        String user = LoginUserInfo.getUserID(activity);
        String version = EntertainerStaticMethods.getVersionName();
        String language = AppPreferences.getSystemLanguage(activity);
        if (language != null) {
            UrlConnectionFromField field = new UrlConnectionFromField(
                    "language", language);
            fields.add(field);
        }
        if (currency != null) {
            UrlConnectionFromField field = new UrlConnectionFromField(
                    "currency", currency);
            fields.add(field);
        }
        if (location != null && !location.equals("")) {
            UrlConnectionFromField field = new UrlConnectionFromField(
                    "location_id", location);
            fields.add(field);
        }
        if (user != null) {
            UrlConnectionFromField field = new UrlConnectionFromField(
                    "user_id", user);
            fields.add(field);
            UrlConnectionFromField customerField = new UrlConnectionFromField(
                    "customer_id", user);
            fields.add(customerField);
        }
        if (version != null) {
            UrlConnectionFromField field = new UrlConnectionFromField(
                    "app_version", version);
            fields.add(field);
        }
        UrlConnectionFromField field = new UrlConnectionFromField(
                "company", "CLE");
        fields.add(field);

        UrlConnectionFromField field1 = new UrlConnectionFromField(
                "__platform", "android");
        fields.add(field1);

        UrlConnectionFromField field2 = new UrlConnectionFromField(
                "wlcompany", "CLE");
        fields.add(field2);

        UrlConnectionFromField field3 = new UrlConnectionFromField(
                "platform", "android");
        fields.add(field3);

        UrlConnectionFromField field4 = new UrlConnectionFromField(
                "device_os", "android");
        fields.add(field4);

        UrlConnectionFromField field5 = new UrlConnectionFromField(
                "build_no", String.valueOf(31));
        fields.add(field5);
        String includeCheerRule = LoginUserInfo.getUserCheerRule(LoginUserInfo.getUserID(AppClass.getContext()));
        if (includeCheerRule != null) {
            UrlConnectionFromField field6 = new UrlConnectionFromField("user_include_cheers", includeCheerRule);
            fields.add(field6);
        }
        Map<String, Object> commonParams = (Map<String, Object>) LoginUserInfo.getCommonApisParams(activity);
        if (commonParams != null && commonParams.size() != 0) {
            for (Map.Entry<String, Object> param : commonParams.entrySet()) {
                UrlConnectionFromField field7 = new UrlConnectionFromField(param.getKey(), String.valueOf(param.getValue()));
                fields.add(field7);
            }
        } else {
            String token = LoginUserInfo.getSessionToken(activity);
            if (token != null) {
                UrlConnectionFromField field7 = new UrlConnectionFromField("session_token", token);
                fields.add(field7);
            }
            if (user != null) {
                UrlConnectionFromField field7 = new UrlConnectionFromField("__i", user);
                fields.add(field7);
            }
            UrlConnectionFromField field7 = new UrlConnectionFromField("__sid", "0");
            fields.add(field7);
        }
    }

    /**
     * Fetches one page of outlets for a category tab. The URL carries sort and location, category,
     * the tab's own params, billing country and paging. Selected filters travel as the JSON body
     * from buildFilterOptionsJson, which is null when nothing is selected. The tab's section type,
     * as text, becomes the request tag, and it stays "-1" when the tab or its params are null.
     */
    public static void doOutletsCall(final Context context, ModelOffersTab tab, String section,
                                     String userCountry, List<ModelFilterOptionsItem> filterOptionsItem, int limit, int from,
                                     final VolleyRequestListener listener) {

        boolean isNearByMe = LoginUserInfo.isNearMeOrderCatSelected(context);
        boolean isAlphaOrderCatSlected = LoginUserInfo.isAlphaOrderCatSelected(context);
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();

        String latitude = AppPreferences.getDeviceLatitude(context);
        String longitude = AppPreferences.getDeviceLongitude(context);

        appendLanguageUrlParams(context, uri);

        boolean isLocationCheckGranted = LocationAdaptorDetector.getLocationGPSNetworkEnabilty(context);

        // Sort rule, shared with the other listing calls. The alpha choice is tested first, so
        // when both stored flags are true the alpha branch wins. Coordinates are sent only when
        // the location check passes. Without it, sort falls back to alpha with no lat or lng, even
        // if near-me was chosen. For example, near-me on and location off gives sort=alpha with no
        // coordinates.
        if (isAlphaOrderCatSlected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "alpha");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else if (isNearByMe && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "default");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else {
            uri.appendQueryParameter("sort", "alpha");
        }

        uri.appendQueryParameter("category", section);
        int offerTabSectionId = -1;
        if (tab != null) {
            if (tab.getParams() != null) {
                // section_type is read only when the tab has params, so a tab without params keeps
                // the tag at -1 even if it has a section type.
                offerTabSectionId = tab.getSection_type();
                for (Map.Entry<String, String> setTabsParam : tab.getParams().entrySet()) {
                    uri.appendQueryParameter(setTabsParam.getKey(), String.valueOf(setTabsParam.getValue()));
                }
            }
        }
        JSONObject postParams = buildFilterOptionsJson(filterOptionsItem);

        // section is compared with equals, so a null section throws here. billing_country is added
        // only for the "Travel" section when a country is known.
        if (section.equals("Travel") &&
                userCountry != null) {
            uri.appendQueryParameter("billing_country", userCountry);
        }

        // limit is the page size and from is the start index. For example, limit 20 with from 40
        // asks for the third page of 20 outlets.
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + from);
        EntertainerRequestManager.volleyPostGsonRequestWithTag(context, "" + offerTabSectionId,
                ModelOutletsApiResult.class, uri.toString(), new HashMap<String, String>(),
                true, postParams, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());

    }

    // Selection types: 3 = yes/no checkbox, 2 = cuisine, 1 = sub category, 4 = "new" label
    private static JSONObject buildFilterOptionsJson(List<ModelFilterOptionsItem> filterOptionsItem) {
        // A null or empty list gives a null body, and callers pass that null straight into the
        // request, so no filter JSON is sent.
        if (filterOptionsItem == null || filterOptionsItem.size() <= 0) {
            return null;
        }
        // Trace: items (type 3, yes, "a"), (3, no, "b"), (2, "c"), (2, "d"), (1, "e"), (1, "f"),
        // (4, "new") produce
        // {"filters_selected_for_yes":["a"],"filters_selected_for_no":["b"],"cuisine_filter":["c","d"],"sub_category_filter":"f","show_new_offers":"true"}.
        // The array keys are created on first use and appended to afterwards. The sub-category key
        // holds one value, so the last type-1 item wins.
        JSONObject postParams = new JSONObject();
        try {
            for (int i = 0; i < filterOptionsItem.size(); i++) {
                if (filterOptionsItem.get(i).getSelection_type() == 3) {
                    boolean isSelected = filterOptionsItem.get(i).isYesSelected();
                    if (isSelected) {
                        if (postParams.has("filters_selected_for_yes")) {
                            postParams.getJSONArray("filters_selected_for_yes").put(filterOptionsItem.get(i).getKey());
                        } else {
                            postParams.put("filters_selected_for_yes", new JSONArray().put(filterOptionsItem.get(i).getKey()));
                        }
                    } else {
                        if (postParams.has("filters_selected_for_no")) {
                            postParams.getJSONArray("filters_selected_for_no").put(filterOptionsItem.get(i).getKey());
                        } else {
                            postParams.put("filters_selected_for_no", new JSONArray().put(filterOptionsItem.get(i).getKey()));
                        }
                    }


                } else if (filterOptionsItem.get(i).getSelection_type() == 2) {
                    if (postParams.has("cuisine_filter")) {
                        postParams.getJSONArray("cuisine_filter").put(filterOptionsItem.get(i).getKey());
                    } else {
                        postParams.put("cuisine_filter", new JSONArray().put(filterOptionsItem.get(i).getKey()));
                    }

                } else if (filterOptionsItem.get(i).getSelection_type() == 1) {
                    postParams.put("sub_category_filter", filterOptionsItem.get(i).getKey());

                } else if (filterOptionsItem.get(i).getSelection_type() == 4) {
                    // A type-4 item counts only when its key is "new". A null key throws here, and
                    // any exception in the loop discards the partly built object and returns null,
                    // so the request then goes out with no filters at all.
                    if (filterOptionsItem.get(i).getKey().equals("new")) {
                        postParams.put("show_new_offers", "true");
                    }

                }
            }
            return postParams;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lists merchants for a product, sorted alphabetically. The product is chosen in this order:
     * the product object's SKU, then productId, then productSKU. With all three null, no product
     * filter is added. It always uses the application context rather than a caller's context.
     */
    public static void hitLoadMerchantsApi(ModelProductsApiResult.Product product, String productId, String productSKU,
                                           int limit, int from, VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getMerchantsAllLink()).buildUpon();

        uri.appendQueryParameter("sort", "alpha");
        uri.appendQueryParameter("limit", "" + limit);
        if (product != null) {
            uri.appendQueryParameter("product_sku", product.getSku());
        } else if (productId != null) {
            uri.appendQueryParameter("product_id", productId);
        } else if (productSKU != null) {
            uri.appendQueryParameter("product_sku", productSKU);
        }
        uri.appendQueryParameter("offset", "" + from);
        appendLanguageUrlParams(AppClass.getContext(), uri);

        String url = uri.toString();

        // A plain text replace on the finished URL renames the common location key. For example,
        // "&location_id=12" becomes "&location=12". The replace works on the whole string, so
        // every occurrence of that substring in the URL is changed.
        url = url.replace("location_id", "location");
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelProductMerchantsApiResponce.class,
                url, new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + url);
    }

    /**
     * Asks the backend to buy back an offer for points. offerItem is used at once, so a null item
     * throws before any request is built; the catch prints the trace and this method sends
     * nothing. merchant_id is optional. points and app_action_id come from the offer item.
     */
    public static void doBuyBackOfferCall(final Context context, ModelSectionedOfferItem offerItem, ModelMerchant merchant, VolleyRequestListener listener) {

        try {

            Map<String, String> postParams = new HashMap<>();
            appendCommonPostParams(context, postParams);
            postParams.put("offer_id", String.valueOf(offerItem.getOffer_id()));
            if (merchant != null) {
                postParams.put("merchant_id", String.valueOf(merchant.getId()));
            }
            // product_id is sent only when the offer has section details and their product id is
            // above zero, so an id of 0 or a negative id is left out.
            if (offerItem.getSectionDetail() != null)
                if (offerItem.getSectionDetail().getProduct_id() > 0) {
                    postParams.put("product_id", String.valueOf(offerItem.getSectionDetail().getProduct_id()));
                }
            postParams.put("points", String.valueOf(offerItem.getSmiles_burn_value()));
            postParams.put("app_action_id", String.valueOf(offerItem.getOffer_pay_back_app_action_id()));
            EntertainerRequestManager.volleyPostGsonRequest(context, ModelBuyBackOfferResponse.class,
                    WebservicesLinks.getBuyBackOfferApi(), postParams, true, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Buys with points. apiparams must be non-null because its fields are read directly. The
     * integer ids become text by concatenation with "". Common params and language go in first, so
     * the call's own points and action fields are put last and keep their values.
     */
    public static void doBuyFromSmiley(Context context, String points, Apiparams apiparams,
                                       VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(context, postParams);
        postParams.put("points", points);
        postParams.put("app_action_id", "" + apiparams.getAppActionId());
        postParams.put("app_action_name", apiparams.getAppActionName());
        postParams.put("type", apiparams.getType());
        postParams.put("vip_group_id", "" + apiparams.getVipGroupId());
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getSmilesPurchase() + " Params:" + postParams.toString());
        EntertainerRequestManager.volleyPostGsonRequest(context, SmilesPurchaseResponse.class,
                WebservicesLinks.getSmilesPurchase(), postParams, true, listener);
    }

    /**
     * email and language are put before the common POST params.
     * setApiCommonPostParmsWithSystmLanguage then puts the system language again, which keeps the
     * same value. The response is parsed into ModelResendEmailApiResponse.
     */
    public static void doResendEmailApiCall(Activity activity, String email, VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("email", email);
        postParams.put("language", AppPreferences.getSystemLanguage(activity));
        setApiCommonPostParmsWithSystmLanguage(activity, postParams);
        EntertainerRequestManager.volleyPostGsonRequest(activity, ModelResendEmailApiResponse.class,
                WebservicesLinks.getResendEmailLink(), postParams, true, listener);
    }

    /**
     * Sends a password reset for an email. This is a string request, so the listener receives the
     * raw response text. The common params go in first, so the language, email and app_version put
     * afterwards replace any common entry with the same key.
     */
    public static void doResetPassCall(Activity activity, String email, VolleyRequestListener listener) {

        try {
            Map<String, String> postParams = new HashMap<>();
            appendCommonPostParams(activity, postParams);
            postParams.put("language", AppPreferences.getSystemLanguage(activity));
            postParams.put("email", email);
            String version = EntertainerStaticMethods.getVersionName();
            if (version != null) {
                postParams.put("app_version", version);
            }
            EntertainerRequestManager.volleyPostStringRequest(activity, Request.Method.POST,
                    WebservicesLinks.getResetPassword(), postParams, true, listener);
            ELog.logDebug("Api", "Url : " + WebservicesLinks.getResetPassword() + " Params:" + postParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with email and password and parses a ModelLoginResponse, the same model doSignup
     * uses. The common POST params go in first, so the call's own device_os, language and
     * app_version replace them. device_uid and device_key both carry the ANDROID_ID from
     * getAndroidId. The __gct token and the vip_key/key pair are added only when non-empty. The
     * three acceptance flags are always "1".
     */
    public static void doDirectLoginCall(Activity activity, String forceLogin, final String email,
                                         final String password, String vipKey, String gctToken,
                                         VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        appendCommonPostParams(activity, postParams);
        postParams.put("email", email);
        postParams.put("password", password);
        if (gctToken != null && !gctToken.equalsIgnoreCase("")) {
            postParams.put("__gct", gctToken);
        }
        postParams.put("force_login", forceLogin);
        postParams.put("device_os", "android");
        postParams.put("device_model", getDeviceModelName());
        postParams.put("device_uid", getAndroidId(activity));
        postParams.put("device_key", getAndroidId(activity));
        postParams.put("terms_acceptance", "1");
        postParams.put("is_user_agreement_accepted", "1");
        postParams.put("is_privacy_policy_accepted", "1");
        postParams.put("language", AppPreferences.getSystemLanguage(activity));
        String token = LoginUserInfo.getDeviceUniqueToken(activity);
        if (token != null) {
            postParams.put("device_install_token", token);
        }
        if (vipKey != null && !vipKey.equals("")) {
            postParams.put("vip_key", vipKey);
        }
        String version = EntertainerStaticMethods.getVersionName();
        if (version != null) {
            postParams.put("app_version", version);
        }
        if (vipKey != null && !vipKey.equals("")) {
            postParams.put("vip_key", vipKey);
            postParams.put("key", vipKey);
        }
        // using_branch_activation carries the toString text of the configuration flag, so it is
        // always "true" or "false" here. hitNewKeyApi instead sends it only when true.
        postParams.put("using_branch_activation", WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED.toString());
        EntertainerRequestManager.volleyPostGsonRequest(activity, ModelLoginResponse.class,
                WebservicesLinks.getLoginLink(), postParams, true, listener);
    }

    /**
     * Loads outlets for the map view. Sort is always "default". The coordinates come from the
     * caller rather than from the stored device location, and are sent only when
     * isCurrentLocationSet is true. Every map request shares the tag taken from
     * OutletsMapController's class name. limit, offset and radius are joined with "", so a null
     * string is sent as "null".
     */
    public static void hitOutletsMapApi(boolean isCurrentLocationSet, double currentlatitude, double currentLongitude,
                                        String section, List<ModelFilterOptionsItem> filterOptionsItem, ModelOffersTab tab, String limit, String offset,
                                        String radius, VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();

        appendLanguageUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("sort", "default");
        if (isCurrentLocationSet) {
            uri.appendQueryParameter("lat", "" + currentlatitude);
            uri.appendQueryParameter("lng", "" + currentLongitude);
        }
        if (tab != null) {
            if (tab.getParams() != null) {
                for (Map.Entry<String, String> setTabsParam : tab.getParams().entrySet()) {
                    uri.appendQueryParameter(setTabsParam.getKey(), String.valueOf(setTabsParam.getValue()));
                }
            }
        }
        JSONObject postParams = buildFilterOptionsJson(filterOptionsItem);

        uri.appendQueryParameter("category", section);
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + offset);
        uri.appendQueryParameter("radius", "" + radius);
        EntertainerRequestManager.volleyPostGsonRequestWithTag(AppClass.getContext(), OutletsMapController.class.getName(),
                ModelOutletsApiResult.class, uri.toString(), new HashMap<String, String>(), true,
                postParams, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Fetches one outlet by id from the outlets endpoint, with language and common params but no
     * sort, paging or filters.
     */
    public static void hitSingleOutletApi(String outletId, VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();

        appendLanguageUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("outlet_id", outletId);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelOutletsApiResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
    }

    /**
     * Lists shared (pinged) offer outlets, using the same sort and location rule as doOutletsCall
     * with the stored flags and the application context. It adds isshared=true and
     * redeemability=All on top of the paging values.
     */
    public static void hitPingedOfferOutlets(String limit, String offset, VolleyRequestListener listener) {
        boolean isNearByMe = LoginUserInfo.isNearMeOrderCatSelected(AppClass.getContext());
        boolean isAlphaOrderCatSlected = LoginUserInfo.isAlphaOrderCatSelected(AppClass.getContext());
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();

        appendLanguageUrlParams(AppClass.getContext(), uri);
        String latitude = AppPreferences.getDeviceLatitude(AppClass.getContext());
        String longitude = AppPreferences.getDeviceLongitude(AppClass.getContext());

        boolean isLocationCheckGranted = LocationAdaptorDetector.getLocationGPSNetworkEnabilty(AppClass.getContext());

        if (isAlphaOrderCatSlected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "alpha");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else if (isNearByMe && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "default");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else {
            uri.appendQueryParameter("sort", "alpha");
        }

        uri.appendQueryParameter("isshared", "true");
        uri.appendQueryParameter("redeemability", "All");
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + offset);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelOutletsApiResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * currency is appended here, and appendLanguageUrlParams appends it again when it is non-null,
     * so the URL can carry two currency entries. type takes the stored member type.
     */
    public static void hitLoadProductsOfferApi(VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getProducts()).buildUpon();
        uri.appendQueryParameter("currency", LoginUserInfo.getCurrencyCode(AppClass.getContext()));
        uri.appendQueryParameter("type", LoginUserInfo.getMemberType(AppClass.getContext()));
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelProductsApiResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * The URL comes only from WebservicesLinks with the offer id, and no language, session or
     * common params are added. It uses the NonSSLClient string POST, with an empty body.
     * Exceptions thrown while building or queueing are printed and swallowed.
     */
    public static void hitRecentReviewsApi(String offerId, VolleyRequestListener listener) {
        try {
            String url = WebservicesLinks.getGetRecentReviewsUrl(offerId);
            EntertainerRequestManager.volleyPostStringRequestNonSSLClient(AppClass.getContext(), Request.Method.POST,
                    url, new HashMap<String, String>(), true, listener);
            ELog.logDebug("Api", "Url : " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the filter definitions with only language and common params; the result is parsed
     * into ModelFiltersEndPointResult.
     */
    public static void hitFiltersApi(VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getFiltersEndPoint()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelFiltersEndPointResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Fetches the cheers configuration with language and common params as an empty-body POST.
     */
    public static void hitCheersConfiguration(VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getCheersEndPoint()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelCheersConfigApiResponce.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * The user ID is placed into the profile path by getProfileInfo, and language and common
     * params are then appended. With no logged-in user, the path is built from a null ID.
     */
    public static void hitProfileInfoApi(VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getProfileInfo(LoginUserInfo.getUserID(AppClass.getContext()))).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        ELog.logDebug("Api", uri.toString());
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelUserProfileResponce.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
    }

    /**
     * appendLanguageUrlParams skips an empty location, so this adds location_id=0 in that case.
     * That way the home request always carries exactly one location_id, either the stored one or
     * "0".
     */
    public static void getHomeInfo(VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getHomeInfoLink()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        String location = LoginUserInfo.getUserLocationID(AppClass.getContext());
        if (location == null || location.equals("")) {
            uri.appendQueryParameter("location_id", "0");
        }
        ELog.logDebug("Api", uri.toString());
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelHomeScreenInfo.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
    }

    /**
     * Reads the player profile with an empty POST body. hitGetPlayerProfile posts to the same URL
     * with about_me and country to change it.
     */
    public static void hitLoadPlayerInfoApi(VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getPlayerProfile()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelPlayerResponce.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());

    }

    /**
     * product_id comes from the product object when given, otherwise from the productId string,
     * which may be null. Errors while building the URI are printed and no request is sent.
     */
    public static void hitProductDetailApi(ModelProductsApiResult.Product product,
                                           String productId, VolleyRequestListener listener) {

        String url = WebservicesLinks.getProductDetail();
        try {

            Uri.Builder uri = Uri.parse(url).buildUpon();
            appendLanguageUrlParams(AppClass.getContext(), uri);
            if (product != null) {
                uri.appendQueryParameter("product_id", "" + product.getId());

            } else
                uri.appendQueryParameter("product_id", productId);

            EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelProductDetailResponce.class,
                    uri.toString(), new HashMap<String, String>(), true, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts or rejects a received shared offer. The caller's integer tag is attached to the
     * string request, and status and entryId are sent as given.
     */
    public static void hitAcceptRejectSharedOffereApi(Context context, int tag, String status, String entryId, VolleyRequestListener listener) {

        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(context, postParams);
        postParams.put("status", status);
        postParams.put("entry_id", entryId);
        EntertainerRequestManager.volleyPostStringRequestWithTag(context, tag, Request.Method.POST,
                WebservicesLinks.getAcceptRejectSharedOffers(), postParams, true, listener);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getAcceptRejectSharedOffers() + " Params:" + postParams.toString());
    }

    /**
     * The user ID is part of the purchases path. Only appendCommonUrlParams is used, so no
     * language param is sent. Paging is passed as strings. The log line shows the base URL without
     * the query.
     */
    public static void hitListPurchasesOffersApi(String limit, String offSet, VolleyRequestListener listener) {

        String url = WebservicesLinks.getPurchasesOffers(LoginUserInfo.getUserID(AppClass.getContext()));
        Uri.Builder uri = Uri.parse(url).buildUpon();
        appendCommonUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("limit", limit);
        uri.appendQueryParameter("offset", offSet);
        EntertainerRequestManager.volleyPostStringRequest(AppClass.getContext(), Request.Method.POST,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + url);
    }

    /**
     * Validates a new VIP key after login. It puts language and wlcompany again after the common
     * params, with the same values. afterlogin is always "true". using_branch_activation is sent
     * only when isBranchEnabled is true, and is otherwise absent. The response is returned as a
     * string.
     */
    public static void hitNewKeyApi(final Context context, String mEmailString, String vipKey,
                                    boolean isBranchEnabled, VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(context, postParams);
            postParams.put("language", AppPreferences.getSystemLanguage(context));
            postParams.put("wlcompany", "CLE");
            postParams.put("email", mEmailString);
            postParams.put("key", vipKey);
            if (isBranchEnabled) {
                postParams.put("using_branch_activation", "true");
            }
            postParams.put("afterlogin", "true");
            EntertainerRequestManager.volleyPostStringRequest(context, Request.Method.POST,
                    WebservicesLinks.getValidationLink(), postParams, true, listener);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Posts email and key to the same validation endpoint as hitNewKeyApi, but without afterlogin
     * or the branch flag, and parses the reply into ValidationModel.
     */
    public static void hitValidationKeyApi(Context context, String email, String vipKey,
                                           VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(context, postParams);
            postParams.put("email", email);
            postParams.put("key", vipKey);
            EntertainerRequestManager.volleyPostGsonRequest(context, ValidationModel.class,
                    WebservicesLinks.getValidationLink(), postParams, true, listener);
            ELog.logDebug("Api", WebservicesLinks.getValidationLink());
            ELog.logDebug("Api", "params : " + postParams.toString());
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Sends the quiz answers outside EntertainerRequestManager. It builds a JSONRequest POST and
     * adds it to the app-wide Volley queue, and the result comes back through the raw Volley
     * listener and error listener. The answers string is sent under one key, "answers".
     */
    public static void hitQuizAnswerRestApi(String quizAnswersString,
                                            Response.Listener<JSONObject> listener,
                                            Response.ErrorListener errorListener) {
        HashMap<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(AppClass.getContext(), postParams);
        postParams.put("answers", quizAnswersString);
        JSONRequest jsonRequest = new JSONRequest(Request.Method.POST,
                WebservicesLinks.getQuizAnwsers(),
                postParams, listener, errorListener);
        AppClass.getVolleyRequestQueue().add(jsonRequest);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getQuizAnwsers() + " Params:" + postParams.toString());
    }

    /**
     * Searches outlets by name. The sort flags come from the arguments, not from stored
     * preferences, but the location check still decides whether coordinates are sent. category is
     * optional. The filter JSON body and the caller's tag are passed through as in doOutletsCall.
     */
    public static void hitSearchOutletsApi(final Context context, final String tag, boolean alphaOrderSlected,
                                           boolean nearMeOrderSelected, List<ModelFilterOptionsItem> filterOptionsItemList, String category, String key, String limit,
                                           String offset, VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();
        appendLanguageUrlParams(context, uri);
        String latitude = AppPreferences.getDeviceLatitude(context);
        String longitude = AppPreferences.getDeviceLongitude(context);
        boolean isLocationCheckGranted = LocationAdaptorDetector.getLocationGPSNetworkEnabilty(context);

        if (alphaOrderSlected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "alpha");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else if (nearMeOrderSelected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "default");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else {
            uri.appendQueryParameter("sort", "alpha");
        }
        JSONObject postParams = buildFilterOptionsJson(filterOptionsItemList);

        if (category != null) {
            uri.appendQueryParameter("category", category);
        }
        uri.appendQueryParameter("query", key);
        uri.appendQueryParameter("query_type", "name");
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + offset);
        EntertainerRequestManager.volleyPostGsonRequestWithTag(context, tag, ModelOutletsApiResult.class,
                uri.toString(), new HashMap<String, String>(), true, postParams, listener);
        ELog.logDebug("Api", "Url :" + uri.toString());
    }

    /**
     * Searches outlets by keyword with integer paging and no filters or category. It reads the
     * device location and the location check from the application context.
     */
    public static void hitSearchOutletKeywordAlphabaticalyApi(boolean alphaOrderSlected, boolean nearMeOrderSelected,
                                                              String key, int limit, int offset,
                                                              VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        String latitude = AppPreferences.getDeviceLatitude(AppClass.getContext());
        String longitude = AppPreferences.getDeviceLongitude(AppClass.getContext());
        boolean isLocationCheckGranted = LocationAdaptorDetector.getLocationGPSNetworkEnabilty(AppClass.getContext());

        if (alphaOrderSlected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "alpha");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else if (nearMeOrderSelected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "default");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else {
            uri.appendQueryParameter("sort", "alpha");
        }

        uri.appendQueryParameter("query", key);
        uri.appendQueryParameter("query_type", "name");
        if (LoginUserInfo.isAlphaOrderCatSelected(AppClass.getContext())) {
            uri.appendQueryParameter("sort", "alpha");
        } else {
            uri.appendQueryParameter("sort", "default");
        }
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + offset);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelOutletsApiResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Searches a category with a raw search string. key is trimmed at once, so a null key throws.
     * The key is appended after '&' as raw text instead of through appendQueryParameter, and only
     * spaces and ampersands are escaped. For example, " a b&c " becomes "a%20b%26c" and the URL
     * ends with "&a%20b%26c".
     */
    public static void hitSearchOffersOutletWithoutMoreSa(boolean alphaOrderSlected, boolean nearMeOrderSelected, String category, int limit, int offset, String key, VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        String latitude = AppPreferences.getDeviceLatitude(AppClass.getContext());
        String longitude = AppPreferences.getDeviceLongitude(AppClass.getContext());
        boolean isLocationCheckGranted = LocationAdaptorDetector.getLocationGPSNetworkEnabilty(AppClass.getContext());

        if (alphaOrderSlected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "alpha");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else if (nearMeOrderSelected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "default");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else {
            uri.appendQueryParameter("sort", "alpha");
        }

        uri.appendQueryParameter("category", category);
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + offset);
        String searchKey = key.trim().replace(" ", "%20").replace("&", "%26");
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelOutletsApiResult.class,
                uri.toString() + '&' + searchKey, new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString() + '&' + searchKey);
    }

    /**
     * Like hitSearchOffersOutletWithoutMoreSa, but category and key are optional. When calleScreen
     * is "MoreSAOffers", is_more_sa=true is added. A null key sends the URL as built. Otherwise
     * the escaped key is joined after '&' with an ENGLISH-locale format.
     */
    public static void hitSearchAllOffersOutletsApi(boolean alphaOrderSlected, boolean nearMeOrderSelected, String category,
                                                    int limit, int offset, String calleScreen, String key, VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOutletsAllLink()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        String latitude = AppPreferences.getDeviceLatitude(AppClass.getContext());
        String longitude = AppPreferences.getDeviceLongitude(AppClass.getContext());
        boolean isLocationCheckGranted = LocationAdaptorDetector.getLocationGPSNetworkEnabilty(AppClass.getContext());

        if (alphaOrderSlected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "alpha");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else if (nearMeOrderSelected && isLocationCheckGranted) {
            uri.appendQueryParameter("sort", "default");
            uri.appendQueryParameter("lat", latitude);
            uri.appendQueryParameter("lng", longitude);
        } else {
            uri.appendQueryParameter("sort", "alpha");
        }

        if (category != null) {
            uri.appendQueryParameter("category", category);
        }
        uri.appendQueryParameter("limit", "" + limit);
        uri.appendQueryParameter("offset", "" + offset);

        if (calleScreen != null) {
            if (calleScreen.equals("MoreSAOffers")) {
                uri.appendQueryParameter("is_more_sa", "true");
            }
        }
        String url = "";
        if (key != null) {
            String searchKey = key.trim().replace(" ", "%20").replace("&", "%26");
            url = String.format(Locale.ENGLISH, "%s&%s", uri.toString(), searchKey);
        } else {
            url = uri.toString();
        }
        ELog.logDebug("Api", "Url : " + url);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelOutletsApiResult.class, url,
                new HashMap<String, String>(), true, listener);
    }

    /**
     * Fetches redemption history with language and common params, parsed into
     * RedemptionHistoryModel.
     */
    public static void hitListReedemOffersApi(VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getRedemtionHistory()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), RedemptionHistoryModel.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Runs only while a user ID is stored. With no logged-in user, nothing is sent and the
     * listener is never called. The body holds only language and the common POST params.
     */
    public static void hitSyncAppBoyDataApi(VolleyRequestListener listener) {

        if (LoginUserInfo.getUserID(AppClass.getContext()) != null) {
            HashMap<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(AppClass.getContext(), postParams);
            EntertainerRequestManager.volleyPostStringRequest(AppClass.getContext(), Request.Method.POST,
                    WebservicesLinks.getAppBoyFeeders(), postParams, true, listener);
        }

    }


    /**
     * merchant_id and offer_id are appended before the language and common params. The listener
     * gets the raw string response.
     */
    public static void hitOfferEnglishInfoApi(long merchantId, long offerId, VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getOfferEnglishInfo()).buildUpon();
        uri.appendQueryParameter("merchant_id", "" + merchantId);
        uri.appendQueryParameter("offer_id", "" + offerId);
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostStringRequest(AppClass.getContext(), Request.Method.POST,
                uri.toString(),
                new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());

    }

    /**
     * Lists offers shared with the user. Exceptions while building the URI are printed, and then
     * no request is sent.
     */
    public static void hitReceivedSharedOffersApi(final Activity activity, VolleyRequestListener listener) {
        try {
            Uri.Builder uri = Uri.parse(WebservicesLinks.getReceivedSharedOffers()).buildUpon();
            appendLanguageUrlParams(activity, uri);
            EntertainerRequestManager.volleyPostGsonRequest(activity, ModelReceivedOffersApiResult.class,
                    uri.toString(), new HashMap<String, String>(), true, listener);
            ELog.logDebug("Api", "Url : " + uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a friend by id. The body holds the common params plus friend_id, and the response is
     * parsed into ModelUnfriendResponse.
     */
    public static void hitUnfriendApi(final Context context, String friendId,
                                      VolleyRequestListener listener) {
        Map<String, String> params = new HashMap<>();
        try {
            setApiCommonPostParmsWithSystmLanguage(context, params);
            params.put("friend_id", friendId);
            EntertainerRequestManager.volleyPostGsonRequest(context, ModelUnfriendResponse.class,
                    WebservicesLinks.getUnFriends(), params, true, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares offers by email. customer_id is put again after the common params, with the same user
     * ID. The offer map is expanded into indexed offer_id entries by appendOfferIdParams. A null
     * map or null count throws inside the try, so nothing is sent.
     */
    public static void makeShareOffersRequest(final Activity activity, String emailString,
                                              HashMap<Long, Integer> offersHashItems,
                                              VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(activity, postParams);
            postParams.put("customer_id", LoginUserInfo.getUserID(activity));
            appendOfferIdParams(offersHashItems, postParams);
            postParams.put("email", emailString);
            EntertainerRequestManager.volleyPostStringRequest(activity, Request.Method.POST,
                    WebservicesLinks.getSendShareOffers(), postParams, true, listener);
            ELog.logDebug("Api", "Url : " + WebservicesLinks.getSendShareOffers() + " Params:" + postParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each offer id is repeated as many times as its count, with one running index across all
     * keys. For example, {101=2, 205=1} gives offer_id[0]=101, offer_id[1]=101, offer_id[2]=205,
     * though the order of the keys follows HashMap iteration. A null key is skipped without using
     * up an index, a count of 0 adds nothing, and a null count throws when it is unboxed.
     */
    private static void appendOfferIdParams(HashMap<Long, Integer> offersHashItems, Map<String, String> postParams) {
        int index = 0;
        for (Long key : offersHashItems.keySet()) {
            int value = offersHashItems.get(key);
            for (int i = 0; i < value; i++) {
                if (key != null) {
                    postParams.put("offer_id[" + index + "]", String.valueOf(key));
                    index++;
                }
            }

        }
    }

    /**
     * Sends only the common URL params, so no language key is added by this method, and the
     * request body is empty. The log line shows the base URL without the query.
     */
    public static void hitUpdateUserLanguageApi(Context context, VolleyRequestListener listener) {

        String url = WebservicesLinks.getUpdateUserLanguage();
        Uri.Builder uri = Uri.parse(url).buildUpon();
        appendCommonUrlParams(context, uri);

        EntertainerRequestManager.volleyPostStringRequest(context, Request.Method.POST,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + url);
    }

    /**
     * Registers a new account and parses the reply into ModelLoginResponse, as doDirectLoginCall
     * does. The common params go in first, so the device, language and version values put later
     * replace them. The password is sent twice, as password and as confirm_password. The vip_key
     * and key pair, affiliate_code and __gct are added only when non-empty, and
     * country_of_residence only when non-null.
     */
    public static void doSignup(final Activity activity, String email, String password,
                                String firstName, String lastName, String gender, String nationality,
                                String dob, String countryOfResidence, String mVipkey, JSONObject
                                        fbProifile, String affiliateCode, String gctToken,
                                VolleyRequestListener listener) {

        Map<String, String> postParams = new HashMap<>();
        appendCommonPostParams(activity, postParams);
        if (gctToken != null && !gctToken.equalsIgnoreCase("")) {
            postParams.put("__gct", gctToken);
        }
        postParams.put("email", email);
        postParams.put("password", password);
        postParams.put("firstname", firstName);
        postParams.put("lastname", lastName);
        // gender, nationality and date_of_birth are sent only when the demographic wizard is
        // switched off. Otherwise this request carries none of the three.
        if (!WLAppConfigurations.IS_DEMOGRAPHIC_WIZARD_ENABLE) {
            postParams.put("gender", gender);
            postParams.put("nationality", nationality);
            postParams.put("date_of_birth", dob);
        }
        postParams.put("confirm_password", password);
        if (countryOfResidence != null) {
            postParams.put("country_of_residence", countryOfResidence);
        }
        postParams.put("device_os", "android");
        postParams.put("device_model", getDeviceModelName());
        postParams.put("device_uid", getAndroidId(activity));
        postParams.put("device_key", getAndroidId(activity));
        postParams.put("language", AppPreferences.getSystemLanguage(activity));
        if (affiliateCode != null && !affiliateCode.equals("")) {
            postParams.put("affiliate_code", affiliateCode);
        }
        if (mVipkey != null && !mVipkey.equals("")) {
            postParams.put("vip_key", mVipkey);
            postParams.put("key", mVipkey);
        }
        postParams.put("using_branch_activation", WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED.toString());
        // The Facebook id comes from the profile's "id" field. If reading it throws, neither
        // facebook nor social_registration is added, because the second put comes after the first.
        // The signup itself still goes out.
        if (fbProifile != null) {
            try {
                postParams.put("facebook", fbProifile.getString("id"));
                postParams.put("social_registration", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        postParams.put("terms_acceptance", "1");
        postParams.put("is_user_agreement_accepted", "1");
        postParams.put("is_privacy_policy_accepted", "1");
        String version = EntertainerStaticMethods.getVersionName();
        if (version != null) {
            postParams.put("app_version", version);
        }
        ELog.logDebug("URL : " + WebservicesLinks.getSignupLink());
        // Passwords are kept out of the log
        Map<String, String> loggedParams = new HashMap<>(postParams);
        loggedParams.remove("password");
        loggedParams.remove("confirm_password");
        ELog.logDebug("Params : " + loggedParams.toString());
        EntertainerRequestManager.volleyPostGsonRequest(activity, ModelLoginResponse.class,
                WebservicesLinks.getSignupLink(), postParams, true, listener);
    }

    /**
     * Fetches the friends list with language and common params, parsed into FriendListModel.
     */
    public static void getFriendsList(final VolleyRequestListener listener) {

        String url = WebservicesLinks.getFriendsListLink();
        Uri.Builder uri = Uri.parse(url).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        ELog.logDebug("Api", uri.toString());
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), FriendListModel.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
    }


    /**
     * The merchant is chosen in this order: the outlet's merchant, then the merchant object, then
     * the merchantId string. The same choice fills both the link and the merchant_id param. When
     * all three are absent, merchantLink stays null, nothing is sent and the listener is never
     * called.
     */
    public static void hitMerchentDetailApi(ModelOutletItem outletItem, ModelMerchant merchant,
                                            String merchantId, String calledScreen, String category, VolleyRequestListener listener) {

        String merchantLink = null;
        if (outletItem != null && outletItem.getMerchant() != null) {
            merchantLink = WebservicesLinks.getMarchentlLink("" + outletItem.getMerchant().getId());
        } else if (merchant != null) {
            merchantLink = WebservicesLinks.getMarchentlLink("" + merchant.getId());
        } else if (merchantId != null) {
            merchantLink = WebservicesLinks.getMarchentlLink(merchantId);
        }
        if (merchantLink != null) {
            try {

                Uri.Builder uri = Uri.parse(merchantLink).buildUpon();

                appendLanguageUrlParams(AppClass.getContext(), uri);
                // The stored device coordinates are always appended here, with no location check,
                // unlike the outlet listing calls.
                uri.appendQueryParameter("lat", AppPreferences.getDeviceLatitude(AppClass.getContext()));
                uri.appendQueryParameter("lng", AppPreferences.getDeviceLongitude(AppClass.getContext()));
                if (outletItem != null && outletItem.getMerchant() != null) {
                    uri.appendQueryParameter("merchant_id", "" + outletItem.getMerchant().getId());

                } else if (merchant != null) {
                    uri.appendQueryParameter("merchant_id", "" + merchant.getId());

                } else if (merchantId != null) {
                    uri.appendQueryParameter("merchant_id", merchantId);

                }
                // When the screen is "BuyMore", redeemability=not_redeemable is added. Other
                // screens add no redeemability filter.
                if (calledScreen != null) {
                    if (calledScreen.equals("BuyMore")) {
                        uri.appendQueryParameter("redeemability", "not_redeemable");
                    }
                }
                if (category != null) {
                    uri.appendQueryParameter("category", category);
                }
                EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelMerchentApiResponce.class,
                        uri.toString(), new HashMap<String, String>(), true, listener);
                ELog.logDebug("Api", "Url : " + uri.toString());
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Posts only the language and common params to the verification state endpoint; the reply is
     * parsed into ModelVerificationStateChangeResponse.
     */
    public static void hitVerificationStateChangeRequest(final Context context, VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(context, postParams);
        EntertainerRequestManager.volleyPostGsonRequest(context, ModelVerificationStateChangeResponse.class,
                WebservicesLinks.getVerificationStateUpdateUrl(), postParams, true, listener);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getVerificationStateUpdateUrl() + " Params:" + postParams.toString());
    }

    /**
     * Updates the profile after signup, with gender given as a string. customer_id and
     * user_profile are sent only when a user ID exists, and date_of_birth only when non-empty.
     * push_notifications is always "1". The listener receives the raw string response.
     */
    public static void updateSignupUserInfo(final Context context, String currency, String dob,
                                            String nationality, String gender, VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(context, postParams);
            postParams.put("currency", currency);
            if (nationality != null) {
                if (!nationality.equals("")) {
                    postParams.put("nationality", nationality);
                }
            }

            if (!TextUtils.isEmpty(LoginUserInfo.getUserID(context))) {
                postParams.put("customer_id", LoginUserInfo.getUserID(context));
                postParams.put("user_profile", LoginUserInfo.getUserID(context));
            }
            postParams.put("push_notifications", "1");
            postParams.put("gender", gender);
            if (!TextUtils.isEmpty(dob)) {
                postParams.put("date_of_birth", dob);
            }
            // The user ID and "?language=" plus the language code are passed together as one
            // argument to getUpdateUserInfo. For example, user "42" and language "en" give the
            // argument "42?language=en".
            EntertainerRequestManager.volleyPostStringRequest(context, Request.Method.POST,
                    WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(context) + "?language=" + AppPreferences.getSystemLanguage(context)),
                    postParams, true, listener);
            ELog.logDebug("Api", "Url : " + WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(context) + "?language=" + AppPreferences.getSystemLanguage(context)) + " Params:" + postParams.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the My Info screen. It always sends currency, mobile number, user IDs and device
     * identity. Addresses, birth date, residence, nationality and affiliate code are sent only
     * when non-empty. Each boolean is sent as "1" or "0", and device_install_token is sent only
     * when stored.
     */
    public static void updateUserMyInfo(final Activity activity, String currency, String mobile,
                                        String countryOfResidence, String dob, String country, String mHomeAddress,
                                        String mWorkAddress, boolean receivePushNotifications, boolean receiveEmailNotifications,
                                        boolean doNotEmailThirdParties, String affiliateCode, VolleyRequestListener listener) {

        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(activity, postParams);
            postParams.put("currency", currency);
            postParams.put("mobile_phone", mobile);
            postParams.put("customer_id", LoginUserInfo.getUserID(activity));
            postParams.put("user_profile", LoginUserInfo.getUserID(activity));
            postParams.put("device_os", "android");
            postParams.put("device_model", getDeviceModelName());
            postParams.put("device_uid", getAndroidId(activity));
            postParams.put("device_key", getAndroidId(activity));
            String token = LoginUserInfo.getDeviceUniqueToken(activity);
            if (token != null) {
                postParams.put("device_install_token", token);
            }
            if (countryOfResidence != null && !countryOfResidence.equals("")) {
                postParams.put("country_of_residence", countryOfResidence);
            }
            if (mHomeAddress != null && !mHomeAddress.equals("")) {
                postParams.put("home_address", mHomeAddress);
            }
            if (dob != null && !dob.equals("")) {
                postParams.put("date_of_birth", dob);
            }
            if (mWorkAddress != null && !mWorkAddress.equals("")) {
                postParams.put("work_address", mWorkAddress);
            }
            if (country != null && !country.equals("")) {
                postParams.put("nationality", country);
            }
            if (receivePushNotifications) {
                postParams.put("push_notifications", "1");
            } else {
                postParams.put("push_notifications", "0");
            }
            if (receiveEmailNotifications) {
                postParams.put("do_not_email", "1");
            } else {
                postParams.put("do_not_email", "0");
            }
            postParams.put("third_do_not_email", doNotEmailThirdParties ? "1" : "0");
            if (affiliateCode != null && !affiliateCode.equals("")) {
                postParams.put("affiliate_code", affiliateCode);
            }
            EntertainerRequestManager.volleyPostStringRequest(activity, Request.Method.POST,
                    WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(activity) + "?language=" + AppPreferences.getSystemLanguage(activity)),
                    postParams, true, listener);
            ELog.logDebug("Api", "Url : " + WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(activity) + "?language=" + AppPreferences.getSystemLanguage(activity)) + " Params:" + postParams.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Minimal profile update with currency, user IDs and an optional birth date. Exceptions are
     * printed and no request is sent.
     */
    public static void updateUserInfo(Context mContext, String currency, String
            dateOfBirth, VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(mContext, postParams);
            postParams.put("currency", currency);
            postParams.put("customer_id", LoginUserInfo.getUserID(mContext));
            postParams.put("user_profile", LoginUserInfo.getUserID(mContext));
            if (dateOfBirth != null && !dateOfBirth.equals("")) {
                postParams.put("date_of_birth", dateOfBirth);
            }
            EntertainerRequestManager.volleyPostStringRequest(mContext, Request.Method.POST,
                    WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(mContext) + "?language=" + AppPreferences.getSystemLanguage(mContext)),
                    postParams, true, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload that takes gender as two booleans. male is tested first, so when both are true
     * "Male" is sent. When both are false, no gender key is sent at all. customer_id is sent even
     * when the user ID is null, unlike the string overload.
     */
    public static void updateSignupUserInfo(final Context context, String currency, String dob,
                                            String nationality, boolean male, boolean female, VolleyRequestListener listener) {

        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(context, postParams);
            postParams.put("currency", currency);

            if (nationality != null) {
                if (!nationality.equals("")) {
                    postParams.put("nationality", nationality);
                }
            }
            postParams.put("customer_id", LoginUserInfo.getUserID(context));
            postParams.put("user_profile", LoginUserInfo.getUserID(context));
            postParams.put("push_notifications", "1");
            if (male) {
                postParams.put("gender", "Male");
            } else if (female) {
                postParams.put("gender", "Female");
            }
            if (dob != null && !dob.equals("")) {
                postParams.put("date_of_birth", dob);
            }
            EntertainerRequestManager.volleyPostStringRequest(context, Request.Method.POST,
                    WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(context) + "?language=" + AppPreferences.getSystemLanguage(context)),
                    postParams, true, listener);
            ELog.logDebug("Api", "Url : " + WebservicesLinks.getUpdateUserInfo(LoginUserInfo.getUserID(context) + "?language=" + AppPreferences.getSystemLanguage(context)) + " Params:" + postParams.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the player profile with about_me and, when given, the country's short name. It posts
     * to the same URL that hitLoadPlayerInfoApi reads.
     */
    public static void hitGetPlayerProfile(String about, CountryItemModel
            country, VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(AppClass.getContext(), postParams);
        postParams.put("about_me", about);
        if (country != null) {
            postParams.put("country", country.getShortname());
        }
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelPlayerResponce.class,
                WebservicesLinks.getPlayerProfile(), postParams, true, listener);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getPlayerProfile() + " Params:" + postParams.toString());
    }

    /**
     * Lists offers the user has sent, parsed into the same ModelReceivedOffersApiResult as the
     * received list. The log shows the base URL without the query.
     */
    public static void hitSentSharedOffersApi(final Activity activity, VolleyRequestListener listener) {
        try {
            String url = WebservicesLinks.getSentSharedOffers();
            Uri.Builder uri = Uri.parse(url).buildUpon();
            appendLanguageUrlParams(activity, uri);
            EntertainerRequestManager.volleyPostGsonRequest(activity, ModelReceivedOffersApiResult.class,
                    uri.toString(), new HashMap<String, String>(), true, listener);
            ELog.logDebug("Api", "Url : " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The common params come from the application context, while device_key and language come from
     * the passed context. language is appended after the common params.
     */
    public static void hitTutorialApiCall(Context context, VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getTutorialUrl()).buildUpon();
        appendCommonUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("device_key", getAndroidId(context));
        uri.appendQueryParameter("language", AppPreferences.getSystemLanguage(context));
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), TutorialApiResponse.class,
                uri.toString(), new HashMap<String, String>(), true, listener);

    }

    /**
     * The phone number is the country code and the number joined with nothing between them. For
     * example, "+1" and "5550100" give "+15550100". The stored email goes along with it.
     */
    public static void hitSMSCodeRequest(Context context, String country_code, String number,
                                         VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(context, postParams);
        postParams.put("phone_number", String.format(Locale.ENGLISH, "%s%s", country_code, number));
        postParams.put("email", LoginUserInfo.getUserEmail(context));
        EntertainerRequestManager.volleyPostGsonRequest(context, ModelSendVerificationSMSResponse.class,
                WebservicesLinks.getSendVerificationCodeUrl(), postParams, true, listener);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getSendVerificationCodeUrl() + " Params:" + postParams.toString());
    }

    /**
     * Sends the typed code together with the same joined phone number and the stored email, so
     * that the server can match the code to that number.
     */
    public static void hitCodeConfirmationRequest(Context context, String code,
                                                  String countryCode, String phoneNumber,
                                                  VolleyRequestListener listener) {
        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(context, postParams);
        postParams.put("phone_number", String.format(Locale.ENGLISH, "%s%s",
                countryCode, phoneNumber));
        postParams.put("email", LoginUserInfo.getUserEmail(context));
        postParams.put("verification_code", code);
        EntertainerRequestManager.volleyPostGsonRequest(context, ModelCodeVerificationResponse.class,
                WebservicesLinks.getCodeVerificationUrl(), postParams, true, listener);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getCodeVerificationUrl() + " Params:" + postParams.toString());
    }

    /**
     * Fetches third-party rating info for an outlet as a GET with redirects turned off. No
     * language, session or common params are added.
     */
    public static void hitOutletTripAdvisorInfo(String outletId, VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getGetOutletTripAdvInfo(outletId)).buildUpon();
        EntertainerRequestManager.volleyGetGsonRequestNoRediract(AppClass.getContext(), ModelOutletTAInfo.class,
                uri.toString(), listener);
        ELog.logDebug("Api", "Url : " + uri.toString());

    }

    /**
     * Reads the analytics configuration through the NonSSLClient POST variant, with language and
     * common params in the URL.
     */
    public static void hitCheckCongiguration(VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getAnlyticsConfigLink()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequestWithNonSSLClient(AppClass.getContext(), ModelConfigApiResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Posts the common params with language to the logout endpoint and returns the raw string
     * response.
     */
    public static void hitLogoutRequest(Context context, VolleyRequestListener listener) {
        HashMap<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(context, postParams);
        EntertainerRequestManager.volleyPostStringRequest(context, Request.Method.POST,
                WebservicesLinks.getLogoutUserApi(), postParams, true, listener);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getLogoutUserApi() + " Params:" + postParams.toString());
    }

    /**
     * Uses a GET instead of the POST used by most calls. The hotel identifier is appended after
     * the language and common params.
     */
    public static void hitGetAwayInfoLink(String hotelIdentifier, VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getGetAwayInfoLink()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("kaligo_location_identifier", hotelIdentifier);
        EntertainerRequestManager.volleyGetGsonRequest(AppClass.getContext(), ModelGetAwayDeeplinkInfo.class,
                uri.toString(), listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Fetches the country list; hitTravelApi uses the same endpoint with istravel=true and a
     * different response model.
     */
    public static void hitGetCountries(VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getCountries()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelCountriesApiResponce.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());

    }

    /**
     * Asks for a ride price estimate. The origin is the stored device location and the destination
     * comes from the arguments. The Authorization header is built from the native controller's
     * value after XOREncryption. There are no common params. Results arrive through the raw Volley
     * listeners, and nothing is logged.
     */
    public static void hitCareemPriceEstimateApi(Double destinationLatitude, Double destinationLongitude,
                                                 String key, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        try {
            String url = WebservicesLinks.getCareemEstiamtePrice(AppPreferences.getDeviceLatitude(AppClass.getContext()),
                    AppPreferences.getDeviceLongitude(AppClass.getContext()), destinationLatitude,
                    destinationLongitude, key);
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", XOREncryption.decryptFromCKey(CLibController.getInstance().getCR("")));
            EntertainerRequestManager.volleyGetGsonHeaderRequest(AppClass.getContext(), CareemPriceResponse.class,
                    url, headerParams, listener, errorListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a pickup time estimate at the stored device location. It uses the same header
     * source and listener pair as the price estimate.
     */
    public static void hitCareemTimeEstimateApi(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        try {
            String url = WebservicesLinks.getCareemEstiamteTime(AppPreferences.getDeviceLatitude(AppClass.getContext()),
                    AppPreferences.getDeviceLongitude(AppClass.getContext()));
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Authorization", XOREncryption.decryptFromCKey(CLibController.getInstance().getCR("")));
            EntertainerRequestManager.volleyGetGsonHeaderRequest(AppClass.getContext(), CareemTimeResponse.class,
                    url, headerParams, listener, errorListener);
            // The Authorization header is kept out of the log
            ELog.logDebug("Api", "Url : " + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * summary_type is "by_month" when byMonths is true and "by_year" otherwise.
     */
    public static void hitRedemptionSummeryApi(boolean byMonths, final VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getApiRedemptionSummary()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        if (byMonths) {
            uri.appendQueryParameter("summary_type", "by_month");
        } else
            uri.appendQueryParameter("summary_type", "by_year");

        ELog.logDebug("Api", "RedemptionSummery Api" + uri.toString());
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelRedemptionSummeryResponse.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
    }

    /**
     * Fetches the key validation screen content with version fixed at "1" after the language and
     * common params.
     */
    public static void hitKeyValidationScreenContentApi(VolleyRequestListener listener) {
        try {
            Uri.Builder uri = Uri.parse(WebservicesLinks.getKeyValidationScreenContentInfo()).buildUpon();
            appendLanguageUrlParams(AppClass.getContext(), uri);
            uri.appendQueryParameter("version", "1");
            ELog.logDebug("Api", uri.toString());
            EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), KeyValidationScreenContentModel.class, uri.toString(), new HashMap<String, String>(), true, listener);
        } catch (Exception e) {
            e.getStackTrace();
        }

    }

    /**
     * Same countries endpoint as hitGetCountries, but with istravel=true. The result is parsed
     * into ModelTravelCountriesResult. language is appended after the common params.
     */
    public static void hitTravelApi(VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getCountries()).buildUpon();
        appendCommonUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("language", AppPreferences.getSystemLanguage(AppClass.getContext()));
        uri.appendQueryParameter("istravel", "true");
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelTravelCountriesResult.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Logs in with a Facebook profile, posting to the same login link as doDirectLoginCall but as
     * a string request. email is sent only when the profile has one. A missing "id" makes
     * getString throw, and a null profile throws too; in both cases the catch prints the trace and
     * nothing is sent.
     */
    public static void doFacebookLoging(final Activity activity, JSONObject profile, String affiliateCode, String mvipKey, VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            appendCommonPostParams(activity, postParams);
            if (profile.has("email"))
                postParams.put("email", profile.getString("email"));
            postParams.put("terms_acceptance", "1");
            postParams.put("is_user_agreement_accepted", "1");
            postParams.put("is_privacy_policy_accepted", "1");
            postParams.put("issocial", "1");
            postParams.put("facebook", profile.getString("id"));
            postParams.put("device_os", "android");
            postParams.put("device_model", getDeviceModelName());
            postParams.put("device_uid", getAndroidId(activity));
            postParams.put("device_key", getAndroidId(activity));
            postParams.put("language", AppPreferences.getSystemLanguage(activity));
            String token = LoginUserInfo.getDeviceUniqueToken(activity);
            if (token != null) {
                postParams.put("device_install_token", token);
            }
            String version = EntertainerStaticMethods.getVersionName();
            if (version != null) {
                postParams.put("app_version", version);
            }
            if (affiliateCode != null && !affiliateCode.equals("")) {
                postParams.put("affiliate_code", affiliateCode);
            }
            if (mvipKey != null && !mvipKey.equals("")) {
                postParams.put("vip_key", mvipKey);
                postParams.put("key", mvipKey);
            }
            postParams.put("using_branch_activation", WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED.toString());
            EntertainerRequestManager.volleyPostStringRequest(activity, Request.Method.POST,
                    WebservicesLinks.getLoginLink(), postParams, true, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redeems a VIP key. The language goes both in the URL query and, through the common POST
     * params, in the body. is_cheers_condition_agreed is sent only when it is true.
     */
    public static void makeVipkeyCall(final Context context, boolean isCheersConditionAgreed,
                                      String vipKey, VolleyRequestListener listener) {
        try {
            Map<String, String> postParams = new HashMap<>();
            setApiCommonPostParmsWithSystmLanguage(context, postParams);
            postParams.put("customer_id", LoginUserInfo.getUserID(context));
            postParams.put("vip_key", vipKey);
            if (isCheersConditionAgreed) {
                postParams.put("is_cheers_condition_agreed", "1");
            }
            String url = WebservicesLinks.getVIPValidate();
            String languageCode = AppPreferences.getSystemLanguage(context);
            EntertainerRequestManager.volleyPostGsonRequest(context, ModelVipKeyApiResult.class,
                    url + "?language=" + languageCode, postParams, true, listener);
            ELog.logDebug("Api", "Url : " + WebservicesLinks.getVIPValidate() + " Params:" + postParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches merchant locations with language and common params, parsed into
     * ModelLocationApiResponce.
     */
    public static void hitFetchMerchantLocation(VolleyRequestListener listener) {

        String url = WebservicesLinks.getMarchentsLocations();
        Uri.Builder uri = Uri.parse(url).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        ELog.logDebug("Api", "Location Api" + uri.toString());
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelLocationApiResponce.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
    }


    /**
     * Fetches quiz questions as a GET JSONRequest with no body. The location ID and language are
     * placed into the URL by getServayQuestion. The request goes straight onto the app's Volley
     * queue.
     */
    public static void hitQuizRestApi(Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {

        JSONRequest jsonRequest = new JSONRequest(Request.Method.GET,
                WebservicesLinks.getServayQuestion(LoginUserInfo.getUserLocationID(AppClass.getContext()),
                        AppPreferences.getSystemLanguage(AppClass.getContext())), null, listener, errorListener);
        AppClass.getVolleyRequestQueue().add(jsonRequest);
        ELog.logDebug("Api", "Url : " + WebservicesLinks.getServayQuestion(LoginUserInfo.getUserLocationID(AppClass.getContext()),
                AppPreferences.getSystemLanguage(AppClass.getContext())));
    }

    /**
     * Uploads stored redemptions as indexed form arrays, one index per item. For example, item 0
     * fills offer_id[0], outlet_id[0] and so on up to redemption_time[0]. A null latitude or
     * longitude is sent as an empty string so that each index keeps every key. An empty list sends
     * only the common and device fields, and a null list throws, because nothing here catches it.
     */
    public static void hitRedeemtionSyncApi(List<ModelRedeemptionValues> redeemptionValues, VolleyRequestListener listener) {
        String language = AppPreferences.getSystemLanguage(AppClass.getContext());
        String url = WebservicesLinks.getRedeemptionsSync(language);
        Map<String, String> postParams = new HashMap<>();
        setApiCommonPostParmsWithSystmLanguage(AppClass.getContext(), postParams);

        for (int i = 0; i < redeemptionValues.size(); i++) {

            postParams.put("offer_id[" + i + "]", redeemptionValues.get(i).getOffer_id());
            postParams.put("outlet_id[" + i + "]", redeemptionValues.get(i).getOutlet_id());
            postParams.put("merchant_id[" + i + "]", redeemptionValues.get(i).getMerchant_id());
            postParams.put("quantity[" + i + "]", redeemptionValues.get(i).getQuantity());
            postParams.put("is_shared[" + i + "]", redeemptionValues.get(i).getIsshared());
            if (redeemptionValues.get(i).getLng() != null)
                postParams.put("longitude[" + i + "]", redeemptionValues.get(i).getLng());
            else
                postParams.put("longitude[" + i + "]", "");
            if (redeemptionValues.get(i).getLat() != null)
                postParams.put("latitude[" + i + "]", redeemptionValues.get(i).getLat());
            else
                postParams.put("latitude[" + i + "]", "");
            postParams.put("redemption_code[" + i + "]", redeemptionValues.get(i).getRedeemption_ref_no());
            postParams.put("transaction_id[" + i + "]", redeemptionValues.get(i).getTransaction_id());
            postParams.put("product_id[" + i + "]", redeemptionValues.get(i).getProduct_id());
            postParams.put("time_zone[" + i + "]", redeemptionValues.get(i).getTime_zone());
            postParams.put("redemption_time[" + i + "]", redeemptionValues.get(i).getRedemption_time());

        }

        postParams.put("device_model", getDeviceModelName());
        postParams.put("device_language", language);
        EntertainerRequestManager.volleyPostStringRequest(AppClass.getContext(), Request.Method.POST,
                url, postParams, true, listener);
        ELog.logDebug("Api", "Url : " + url + " Params:" + postParams.toString());
    }

    /**
     * The caller's map is changed in place by adding device_model and device_language. A null map
     * is allowed and skips those puts. Language and app_version are joined into the URL as raw
     * text, so a null version gives "app_version=null".
     */
    public static void hitRedeemOfferApi(Map<String, String> postParams, boolean timeOutApply, VolleyRequestListener listener) {
        if (postParams != null) {
            postParams.put("device_model", getDeviceModelName());
            postParams.put("device_language", AppPreferences.getSystemLanguage(AppClass.getContext()));
        }
        String url = WebservicesLinks.getRedeemOffer() + "?language=" + AppPreferences.getSystemLanguage(AppClass.getContext()) + "&app_version=" + EntertainerStaticMethods.getVersionName();
        // With timeOutApply, the no-redirect POST with a timeout value of 20000 is used. Otherwise
        // the default POST is used.
        if (timeOutApply) {
            EntertainerRequestManager.volleyPostGsonRequestNoRedirect(AppClass.getContext(), 20000,
                    ModelRedeemptionResponce.class, url, postParams, true, listener);
        } else {
            EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelRedeemptionResponce.class,
                    url, postParams, true, listener);
        }
        ELog.logDebug("Api", url);
    }

    /**
     * Fetches the tabs for a category with language and common params built from the application
     * context.
     */
    public static void getTabsCall(Context context, String category, final VolleyRequestListener listener) {

        Uri.Builder uri = Uri.parse(WebservicesLinks.getTabsUrl()).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        uri.appendQueryParameter("category", category);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelTabsResponce.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Builds the cart page URL from the link stored under "key_cart_link", and returns null when
     * no link is stored. The AppsFlyer UID and advertiserId are added only when the SDK gives
     * non-null values. coupon_code and product_id are optional. The version comes from
     * getAppVersionName, not from the version used by the API calls.
     */
    public static String getBuyPageUrl(String productId, String couponCode) {
        String headBuyUrl = AppPreferences.getValueForKey(AppClass.getContext(), "key_cart_link");
        if (headBuyUrl != null) {
            Uri.Builder uri = Uri.parse(headBuyUrl).buildUpon();
            if (AppsFlyerLib.getInstance() != null) {
                if (AppsFlyerLib.getInstance().getAppsFlyerUID(AppClass.getContext()) != null)
                    uri.appendQueryParameter("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(AppClass.getContext()));
            }

            if (AppsFlyerProperties.getInstance() != null) {
                if (AppsFlyerProperties.getInstance().getString("advertiserId") != null)
                    uri.appendQueryParameter("advertiserId", AppsFlyerProperties.getInstance().getString("advertiserId"));
            }

            String version = getAppVersionName();

            String language = AppPreferences.getSystemLanguage(AppClass.getContext()).equals("en") ?
                    "en" : AppPreferences.getSystemLanguage(AppClass.getContext());

            uri.appendQueryParameter("company", "CLE");
            uri.appendQueryParameter("wlcompany", "CLE");
            uri.appendQueryParameter("language", language);
            uri.appendQueryParameter("app_version", version);
            uri.appendQueryParameter("altoken", "dummy");
            uri.appendQueryParameter("cid", LoginUserInfo.getUserID(AppClass.getContext()));
            uri.appendQueryParameter("bundleId", AppClass.getContext().getPackageName());
            uri.appendQueryParameter("platform", "android");
            uri.appendQueryParameter("__platform", "android");
            uri.appendQueryParameter("device_platform", "android");

            if (couponCode != null) {
                uri.appendQueryParameter("coupon_code", couponCode);
            }
            if (productId != null) {
                uri.appendQueryParameter("product_id", productId);
            }
            return uri.toString();
        }
        return null;
    }


    /**
     * Same cart link and tracking params as getBuyPageUrl, with location_id added and no coupon or
     * product; null when no link is stored.
     */
    public static String getProductsListUrl() {
        String headBuyUrl = AppPreferences.getValueForKey(AppClass.getContext(), "key_cart_link");
        if (headBuyUrl != null) {
            Uri.Builder uri = Uri.parse(headBuyUrl).buildUpon();
            if (AppsFlyerLib.getInstance() != null) {
                if (AppsFlyerLib.getInstance().getAppsFlyerUID(AppClass.getContext()) != null)
                    uri.appendQueryParameter("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(AppClass.getContext()));
            }
            if (AppsFlyerProperties.getInstance() != null) {
                if (AppsFlyerProperties.getInstance().getString("advertiserId") != null)
                    uri.appendQueryParameter("advertiserId", AppsFlyerProperties.getInstance().getString("advertiserId"));
            }
            String version = getAppVersionName();
            String language = AppPreferences.getSystemLanguage(AppClass.getContext()).equals("en") ?
                    "en" : AppPreferences.getSystemLanguage(AppClass.getContext());

            uri.appendQueryParameter("company", "CLE");
            uri.appendQueryParameter("wlcompany", "CLE");
            uri.appendQueryParameter("language", language);
            uri.appendQueryParameter("app_version", version);
            uri.appendQueryParameter("altoken", "dummy");
            uri.appendQueryParameter("cid", LoginUserInfo.getUserID(AppClass.getContext()));
            uri.appendQueryParameter("bundleId", AppClass.getContext().getPackageName());
            uri.appendQueryParameter("platform", "android");
            uri.appendQueryParameter("__platform", "android");
            uri.appendQueryParameter("device_platform", "android");
            uri.appendQueryParameter("location_id", LoginUserInfo.getUserLocationID(AppClass.getContext()));
            return uri.toString();
        }
        return null;
    }

    /**
     * Same as getProductsListUrl but with product_id always added, so a null productId goes
     * through appendQueryParameter unchecked.
     */
    public static String getProductsDetailUrl(String productId) {
        String headBuyUrl = AppPreferences.getValueForKey(AppClass.getContext(), "key_cart_link");
        if (headBuyUrl != null) {
            Uri.Builder uri = Uri.parse(headBuyUrl).buildUpon();
            if (AppsFlyerLib.getInstance() != null) {
                if (AppsFlyerLib.getInstance().getAppsFlyerUID(AppClass.getContext()) != null)
                    uri.appendQueryParameter("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(AppClass.getContext()));
            }

            if (AppsFlyerProperties.getInstance() != null) {
                if (AppsFlyerProperties.getInstance().getString("advertiserId") != null)
                    uri.appendQueryParameter("advertiserId", AppsFlyerProperties.getInstance().getString("advertiserId"));
            }

            String version = getAppVersionName();

            String language = AppPreferences.getSystemLanguage(AppClass.getContext()).equals("en") ?
                    "en" : AppPreferences.getSystemLanguage(AppClass.getContext());

            uri.appendQueryParameter("company", "CLE");
            uri.appendQueryParameter("wlcompany", "CLE");
            uri.appendQueryParameter("language", language);
            uri.appendQueryParameter("product_id", productId);
            uri.appendQueryParameter("app_version", version);
            uri.appendQueryParameter("altoken", "dummy");
            uri.appendQueryParameter("cid", LoginUserInfo.getUserID(AppClass.getContext()));
            uri.appendQueryParameter("bundleId", AppClass.getContext().getPackageName());
            uri.appendQueryParameter("platform", "android");
            uri.appendQueryParameter("__platform", "android");
            uri.appendQueryParameter("device_platform", "android");
            uri.appendQueryParameter("location_id", LoginUserInfo.getUserLocationID(AppClass.getContext()));

            return uri.toString();
        }
        return null;
    }

    /**
     * The user ID is placed into the path by getMyProducts, and language and common params are
     * then appended.
     */
    public static void getMyProducts(VolleyRequestListener listener) {
        Uri.Builder uri = Uri.parse(WebservicesLinks.getMyProducts(LoginUserInfo.getUserID(AppClass.getContext()))).buildUpon();
        appendLanguageUrlParams(AppClass.getContext(), uri);
        EntertainerRequestManager.volleyPostGsonRequest(AppClass.getContext(), ModelMyProductsResponse.class,
                uri.toString(), new HashMap<String, String>(), true, listener);
        ELog.logDebug("Api", "Url : " + uri.toString());
    }

    /**
     * Returns "" if the package lookup throws. This value feeds only the cart links, while the API
     * calls use EntertainerStaticMethods.getVersionName.
     */
    private static String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo pInfo = AppClass.getContext().getPackageManager().getPackageInfo(AppClass.getContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Reads the device's ANDROID_ID. Login, signup and profile calls send it as both device_uid
     * and device_key. Any exception gives "".
     */
    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Joins manufacturer and model with a space, then turns every space into "%20". For example,
     * "Maker" and "X 1" give "Maker%20X%201". Any exception gives "".
     */
    private static String getDeviceModelName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String defaultModel = manufacturer + " " + model;
            defaultModel = defaultModel.replace(" ", "%20");
            return defaultModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
