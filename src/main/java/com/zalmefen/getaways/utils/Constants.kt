/*
 * Holds shared keys, identifiers, a request code and a default locale on a companion object. const
 * vals compile to static constants, and @JvmField gives Java plain static fields for the three
 * members marked with it. The remaining vals and vars are reached from Java through Companion
 * getters.
 */
package com.zalmefen.getaways.utils

import java.util.Locale

class Constants {
    companion object {
        const val ARG_MERCHANT_DETAILS = "merchant_details"
        const val ARG_IS_OPEN_INQUIRY = "is_open_inquiry_form"
        const val ARG_MIN_PRICE_VALUE = "minValueSelected"
        const val ARG_MAX_PRICE_VALUE = "maxValueSelected"
        const val ARG_HOTEL_ATTRIBUTES = "hotelAttributesFilters"
        const val HOTEL_DETAIL_UPDATED_REQUEST_CODE = 90
        @JvmField
        var LOGIN_USER_ID_KEY = "LOGIN_USER_ID_KEY"
        @JvmField
        var LOGIN_USER_MEMBER_KEY = ""
        @JvmField
        val localeDefault = Locale.ENGLISH


        /**
         * These are var, not const, so any code can reassign these keys at run time.
         */
        var APP_CATEGORY_ID_KEY = "category_id"
        var APP_CATEGORY_TITLE_KEY = "category_title"

        var ENTERTAINER_SYSTEM_LANGUAGE = "sys_language"
        var ENTERTAINER_LATITUDE_KEY = "latitude"

        var ENTERTAINER_LONGITUDE_KEY = "longitude"


        /**
         * Plain vals without const, so Java reads them through Constants.Companion getters.
         */
        val IDENTIFIER_GALLERY = "gallery"
        val IDENTIFIER_HOTEL_LONG_DESCRIPTION = "hotel_long_description"
        val IDENTIFIER_AMENITY_VERTICAL_LIST = "amenity_vertical_list"
        val IDENTIFIER_AMENITY_HORIZONTAL_LIST = "amenity_horizontal_list"
        val IDENTIFIER_SORT_MENU = "sort_menu_list"
        val IDENTIFIER_SEARCH_TRAVEL_INFO = "search_travel_info_list"
        val IDENTIFIER_HOTEL_DETAIL_DESCRIPTION = "hotel_detail_description"
        val IDENTIFIER_DESTINATION_SEARCH_OFFER = "destination_search_offer"
        val IDENTIFIER_ROOM_ATTRIBUTE = "room_attribute_list"
    }
}
