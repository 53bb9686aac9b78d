/*
 * Builds every backend address the app requests, as plain string concatenation on a few bases.
 * getPrefix decides each base: a non-empty preference value wins, otherwise the address the native
 * library returns for BuildVariantsConstants.BUILD_TYPE is used. The API paths hang off
 * getBaseAPIURL or getBaseAPIHistory. Web pages, share links and assets hang directly off
 * getBaseUrl, with no version and no prefix. Nothing is cached, so a prefix change takes effect on
 * the next call.
 */
package com.zalmefen.connect.common;

import android.content.Context;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.CLibController;

/**
 * Addresses of the app's backend. The base addresses are handed over by the native library; a
 * prefix entered in DialogChangePrefix (app preferences "prefix", "prefix_analytics",
 * "prefix_redemption", "prefix_messaging") replaces the matching base while it is not empty.
 * The API bases end in "/" and carry BuildVariantsConstants.API_VERSION.
 */
public class WebservicesLinks {

    /**
     * The native base for the build type. It is used without the API version and is never replaced
     * by a prefix.
     */
    private static String getBaseUrl() {
        return CLibController.getInstance().getBaseUrlOnline(BuildVariantsConstants.BUILD_TYPE);
    }

    private static String getPrefix(String key, String defaultValue) {
        Context context = AppClass.getContext();
        // With no application context yet, the preference cannot be read and the default is used.
        String prefix = context != null ? AppPreferences.getValueForKey(context, key) : null;
        // An empty stored value counts as unset, so clearing the field in the prefix dialog
        // restores the default.
        return prefix != null && !prefix.isEmpty() ? prefix : defaultValue;
    }

    /**
     * Format string: the attribute key fills %s, e.g. "wifi" gives ".../assets/attributes/wifi.png".
     */
    public static String getAttributesAssetsLink() {
        return getBaseUrl() + "assets/attributes/%s.png";
    }

    // ---------------------------------------------------------------- bases

    public static String getBaseAPIURL() {
        // A stored prefix replaces the whole default, version and trailing slash included. It
        // therefore needs its own trailing "/" for the paths below to join.
        return getPrefix("prefix", getBaseUrl() + BuildVariantsConstants.API_VERSION + "/");
    }

    public static String getAnalyticsBaseUrl() {
        // The analytics base comes from its own native address, and no API version is appended.
        return getPrefix("prefix_analytics", CLibController.getInstance().getAnalyticsUrl(BuildVariantsConstants.BUILD_TYPE));
    }

    public static String getBaseAPIHistory() {
        // The redemption-history host plus the API version. "prefix_redemption" redirects only
        // this base, not the main API.
        return getPrefix("prefix_redemption", CLibController.getInstance().getRedemptionHistoryUrl(BuildVariantsConstants.BUILD_TYPE)
                + BuildVariantsConstants.API_VERSION + "/");
    }

    public static String getAPIMessaging() {
        // The messaging base, taken as the native library returns it, with no version added.
        return getPrefix("prefix_messaging", CLibController.getInstance().getMessagingUrl(BuildVariantsConstants.BUILD_TYPE));
    }

    /**
     * The main API base, the host whose 403/801 replies log the user out.
     */
    public static String getRackspaceEndPoint() {
        // Because it goes through getBaseAPIURL, a stored "prefix" changes this endpoint as well.
        return getBaseAPIURL();
    }

    /**
     * The fallback host's API base, which replaces getRackspaceEndPoint in a redirected URL.
     */
    public static String getAmazoonEndPoint() {
        // No preference is consulted, so the fallback host keeps the native offline base whatever
        // prefix is set.
        return getAmazoonUrlBase() + BuildVariantsConstants.API_VERSION + "/";
    }

    public static String getAmazoonUrlBase() {
        // The native offline base, without version or trailing slash added here.
        return CLibController.getInstance().getBaseUrlOfline(BuildVariantsConstants.BUILD_TYPE);
    }

    // ---------------------------------------------------------------- start and account

    /**
     * Its path ends in "/analytics", so a 403 here does not log the user out.
     */
    public static String getAnlyticsConfigLink() {
        return getBaseAPIURL() + "config/analytics";
    }

    public static String getCountries() {
        return getBaseAPIURL() + "countries";
    }

    public static String getSignupLink() {
        return getBaseAPIURL() + "user/signup";
    }

    public static String getLoginLink() {
        return getBaseAPIURL() + "user/login";
    }

    public static String getResendEmailLink() {
        return getBaseAPIURL() + "user/resend_email";
    }

    public static String getResetPassword() {
        return getBaseAPIURL() + "user/reset_password";
    }

    public static String getLogoutUserApi() {
        return getBaseAPIURL() + "user/logout";
    }

    public static String getKeyValidationScreenContentInfo() {
        return getBaseAPIURL() + "user/key_validation_screen";
    }

    public static String getValidationLink() {
        return getBaseAPIURL() + "user/validate_key";
    }

    public static String getVIPValidate() {
        return getBaseAPIURL() + "user/vip_key";
    }

    public static String getProfileInfo(String userId) {
        // The id is appended as given, with no encoding, so it must be a single path segment.
        return getBaseAPIURL() + "user/profile/" + userId;
    }

    /**
     * The argument goes last, so callers may pass the user id followed by a query.
     */
    public static String getUpdateUserInfo(String userId) {
        return getBaseAPIURL() + "user/update/" + userId;
    }

    public static String getUpdateUserLanguage() {
        return getBaseAPIURL() + "user/language";
    }

    public static String getVerificationStateUpdateUrl() {
        return getBaseAPIURL() + "user/verification_state";
    }

    public static String getSendVerificationCodeUrl() {
        return getBaseAPIURL() + "user/send_verification_code";
    }

    public static String getCodeVerificationUrl() {
        return getBaseAPIURL() + "user/verify_code";
    }

    public static String getMyProducts(String userId) {
        return getBaseAPIURL() + "user/products/" + userId;
    }

    public static String getPurchasesOffers(String userId) {
        // Like getMyProducts, one path segment per user id under the main API base.
        return getBaseAPIURL() + "user/purchases/" + userId;
    }

    // ---------------------------------------------------------------- home, offers, merchants

    public static String getHomeInfoLink() {
        return getBaseAPIURL() + "home";
    }

    public static String getMarchentsLocations() {
        return getBaseAPIURL() + "locations";
    }

    public static String getTabsUrl() {
        return getBaseAPIURL() + "offers/tabs";
    }

    public static String getOutletsAllLink() {
        return getBaseAPIURL() + "outlets";
    }

    public static String getGetOutletTripAdvInfo(String outletId) {
        return getBaseAPIURL() + "outlets/tripadvisor/" + outletId;
    }

    public static String getMerchantsAllLink() {
        return getBaseAPIURL() + "merchants";
    }

    public static String getMarchentlLink(String merchantId) {
        return getBaseAPIURL() + "merchants/" + merchantId;
    }

    public static String getFiltersEndPoint() {
        return getBaseAPIURL() + "filters";
    }

    public static String getCheersEndPoint() {
        return getBaseAPIURL() + "cheers";
    }

    /**
     * No query: callers append "?language=..." themselves.
     */
    public static String getRedeemOffer() {
        // Callers must add the query themselves.
        return getBaseAPIURL() + "offers/redeem";
    }

    public static String getRedeemptionsSync(String language) {
        // Unlike getRedeemOffer, the language query is built in, and the value goes in as given.
        return getBaseAPIURL() + "offers/redemptions_sync?language=" + language;
    }

    public static String getBuyBackOfferApi() {
        return getBaseAPIURL() + "offers/buy_back";
    }

    public static String getOfferEnglishInfo() {
        return getBaseAPIURL() + "offers/english_info";
    }

    public static String getGetRecentReviewsUrl(String offerId) {
        return getBaseAPIURL() + "offers/reviews/" + offerId;
    }

    public static String getSendShareOffers() {
        return getBaseAPIURL() + "offers/share";
    }

    public static String getAcceptRejectSharedOffers() {
        return getBaseAPIURL() + "offers/share/respond";
    }

    public static String getReceivedSharedOffers() {
        return getBaseAPIURL() + "offers/share/received";
    }

    public static String getSentSharedOffers() {
        return getBaseAPIURL() + "offers/share/sent";
    }

    public static String getSmilesPurchase() {
        return getBaseAPIURL() + "smiles/purchase";
    }

    public static String getProducts() {
        return getBaseAPIURL() + "products";
    }

    public static String getProductDetail() {
        return getBaseAPIURL() + "products/detail";
    }

    public static String getGetAwayInfoLink() {
        return getBaseAPIURL() + "getaways/info";
    }

    public static String getBookingRequestUrl() {
        return getBaseAPIURL() + "hotels/booking_request";
    }

    public static String getCareemEstiamteTime(String latitude, String longitude) {
        // The start coordinates are strings and go into the query exactly as the caller formatted
        // them.
        return getBaseAPIURL() + "careem/estimates/time?start_latitude=" + latitude + "&start_longitude=" + longitude;
    }

    public static String getCareemEstiamtePrice(String latitude, String longitude, Double destinationLatitude,
                                                Double destinationLongitude, String productId) {
        // The destination Doubles become text through concatenation, e.g. 25.2 gives
        // "end_latitude=25.2".
        return getBaseAPIURL() + "careem/estimates/price?start_latitude=" + latitude + "&start_longitude=" + longitude
                + "&end_latitude=" + destinationLatitude + "&end_longitude=" + destinationLongitude + "&product_id=" + productId;
    }

    // ---------------------------------------------------------------- profile, friends, gamification

    public static String getPlayerProfile() {
        return getBaseAPIURL() + "player/profile";
    }

    public static String getUpdatePlayer() {
        return getBaseAPIURL() + "player/update";
    }

    public static String getFriendsListLink() {
        return getBaseAPIURL() + "friends";
    }

    public static String getUnFriends() {
        return getBaseAPIURL() + "friends/unfriend";
    }

    public static String getTutorialUrl() {
        return getBaseAPIURL() + "tutorial";
    }

    public static String getAppBoyFeeders() {
        return getBaseAPIURL() + "appboy/feeds";
    }

    public static String getQuizAnwsers() {
        return getBaseAPIURL() + "quiz/answers";
    }

    public static String getServayQuestion(String locationId, String language) {
        // Both values go into the query unencoded, location first, then language.
        return getBaseAPIURL() + "quiz/questions?location_id=" + locationId + "&language=" + language;
    }

    public static String getRedemtionHistory() {
        // Built on the history base, so these two paths follow "prefix_redemption" and not
        // "prefix".
        return getBaseAPIHistory() + "redemptions/history";
    }

    public static String getApiRedemptionSummary() {
        return getBaseAPIHistory() + "redemptions/summary";
    }

    // ---------------------------------------------------------------- web pages and share links

    public static String getPrivacyPolicy() {
        // Web pages sit on the unversioned native base. Neither prefix moves them.
        return getBaseUrl() + "web/privacy_policy";
    }

    public static String getLicenseAgreement() {
        return getBaseUrl() + "web/eula";
    }

    public static String getRulesLinks() {
        return getBaseUrl() + "web/rules_of_use";
    }

    public static String getHotalRulesLinks() {
        return getBaseUrl() + "web/hotel_rules_of_use";
    }

    public static String getHelpLinks() {
        return getBaseUrl() + "web/help";
    }

    public static String getWalletLink(String userId, String language) {
        // The only web page with a query: the user id, then the language.
        return getBaseUrl() + "web/wallet?user_id=" + userId + "&language=" + language;
    }

    /**
     * Format string: the merchant id fills %s.
     */
    public static String getShareInviteLink() {
        // Share links use the same unversioned base as the web pages, so a prefix does not change
        // them.
        return getBaseUrl() + "share/merchant/%s";
    }

    /**
     * Format string: merchant id, outlet id and "currency_amount" fill the three %s.
     */
    public static String getSharePostRedemptionLink() {
        return getBaseUrl() + "share/redemption/%s/%s/%s";
    }

    /**
     * Format string: the level's English name fills %s.
     */
    public static String getLevelShareUrl() {
        // Same form as getBadgeShareUrl: one %s filled by the caller with String.format.
        return getBaseUrl() + "share/level/%s";
    }

    /**
     * Format string: the badge's English name fills %s.
     */
    public static String getBadgeShareUrl() {
        return getBaseUrl() + "share/badge/%s";
    }
}
