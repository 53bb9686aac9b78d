/*
 * Names each analytics event the app reports and pairs it with the exact string that is sent.
 * Blank lines split the constants into groups.
 */
package com.zalmefen.getaways.analyticshandlers

enum class EnumAnalyticsEvents(@JvmField val identifier: String) {

    CLICK_SEARCH("click_search"),
    CLICK_MY_BOOKING("click_mybooking"),
    CLICK_AD_BANNER("click_ad_banner"),
    CLICK_CLEAR_HISTORY("click_clear_history"),
    CLICK_RECENT_SEARCH("click_recent_search"),
    CLICK_HOTEL("click_hotel"),
    CLICK_POPULAR_SEARCH("click_popular_search"),
    CLICK_EDIT_SEARCH("click_edit_search"),

    CLICK_TOP_FILTERS("click_top_filters"),
    CLICK_HOW_IT_WORKS("click_how_it_works"),
    CLICK_SORT_BY("click_sort_by"),
    CLICK_FILTER("click_filter"),
    CLICK_MAP_VIEW("click_map_view"),
    CLICK_HOTEL_OFFERS("click_hotel_offers"),
    CLICK_HOTEL_DETAILS("click_hotel_details"),
    /**
     * The sent string ends in singular "rate", which does not match the constant name.
     */
    CLICK_INQUIRE_RATES("click_inquire_rate"),
    CLICK_PHONE("click_phone"),
    CLICK_INQUIRE("click_inquire"),


    CLICK_OFFER("click_offer"),
    CLICK_REDEEM("click_redeem"),
    TYPE_MERCHANT_PIN("type_merchant_pin"),
    REDEMPTION_FAIL("redemption_fail"),
    REDEMPTION_SUCCESS("redemption_success"),


    CLICK_HOTEL_ROOMS("click_hotel_rooms"),
    CLICK_REVIEWS("click_reviews"),
    CLICK_SEARCH_CRITERIA("click_search_criteria"),
    CLICK_BOOK("click_book"),
    CLICK_BOOK_PAY("click_book_pay"),
    CLICK_REVIEW_MORE("click_review_more"),
    CLICK_MAP("click_map"),
    CLICK_DIRECTIONS("click_directions"),
    CLICK_BOOK_AGAIN("click_book_again"),

    /**
     * The sent strings name a new offer, not the refresh button, so search logs by the string
     * value rather than by the constant name.
     */
    SHOW_REFRESH_BUTTON("show_new_offer_available"),
    CLICK_REFRESH_BUTTON("click_new_offer_available");

    fun getIdentifier(): String = identifier
}
