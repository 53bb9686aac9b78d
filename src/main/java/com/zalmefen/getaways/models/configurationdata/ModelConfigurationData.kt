/*
 * Holds the whole app configuration parsed from the configuration reply. It covers the UI texts,
 * room templates, edit-search rows, currencies, listing menu entries and the session-expiry
 * notice. It also carries the user's contact details, the exit-alert settings, the company names
 * and the analytics and booking addresses. Every field is nullable and stays null when its key is
 * missing, so readers must check each one.
 */
package com.zalmefen.getaways.models.configurationdata

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.SearchResultMenusConfig

class ModelConfigurationData {
    @SerializedName("ui_config")
    @Expose
    var modelConfigurationUiConfig: ModelConfigurationUiConfig? = null
    /**
     * Room templates of the guests dialog; the first one is cloned for every room.
     */
    @SerializedName("rooms")
    @Expose
    var rooms: ArrayList<ModelBokingDetailConfig>? = null
    /**
     * Location and check-in/out rows shown above the rooms when a search is edited.
     */
    @SerializedName("edit_travel_details_section")
    @Expose
    var editTravelDetailsSection: ArrayList<ModelEditTravelDetailSection>? = null
    @SerializedName("currencies")
    @Expose
    var currencies: ArrayList<ModelConfigurationCurrency>? = null
    /**
     * The bottom-menu entries for hotel listings, in the same shape the listing reply uses.
     */
    @SerializedName("list_search_result_menus")
    @Expose
    var listSearchResultMenus: ArrayList<SearchResultMenusConfig>? = null
    @SerializedName("session_expired")
    @Expose
    var sessionExpired: SessionExpired? = null
    @SerializedName("user_info")
    @Expose
    var userInfo: UserInfo? = null
    @SerializedName("getaway_exit_confirmation_alert_text")
    @Expose
    var getawayExitConfirmationAlertText: String? = null
    /**
     * A Boolean? rather than a Boolean, so an absent value (null) is kept apart from false; the
     * caller decides what null means.
     */
    @SerializedName("should_hide_sdk_exit_alert")
    @Expose
    var shouldHideSDKExitAlert: Boolean? = null
    @SerializedName("company")
    @Expose
    var company: String? = null
    @SerializedName("analytics_company")
    @Expose
    var analyticsCompany: String? = null
    /**
     * Must end with "/": "analytics" is appended to it.
     */
    @SerializedName("analytics_url")
    @Expose
    var analyticsUrl: String? = null
    /**
     * Checkout page the room booking is posted to.
     */
    @SerializedName("booking_url")
    @Expose
    var bookingUrl: String? = null

    /**
     * Groups the expiry time with the title, detail and button text that go with it.
     */
    class SessionExpired {
        /**
         * Minutes a hotel listing stays valid.
         */
        @SerializedName("time_interval")
        @Expose
        var timeInterval: Int? = null
        @SerializedName("title")
        @Expose
        var title: String? = null
        @SerializedName("detail")
        @Expose
        var detail: String? = null
        @SerializedName("btn_text")
        @Expose
        var btnText: String? = null
    }

    /**
     * The user's email, name and phone number as the configuration reply sends them; each may be
     * null.
     */
    class UserInfo {
        @SerializedName("email")
        @Expose
        var email: String? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("phone_number")
        @Expose
        var phoneNumber: String? = null
    }
}
