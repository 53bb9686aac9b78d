/*
 * Gives each home screen section a string key and an int code numbered 1 to 6 in declaration
 * order.
 */
package com.zalmefen.getaways.enums

enum class HomeSectionsIdentifiersEnum(val identifer: String,val intIdentifier:Int) {
    SECTION_HEADER("section_home_header",1),
    SECTION_MY_BOOKING("section_my_booking",2),
    SECTION_UPCOMING("section_upcoming", 3),
    SECTION_RECENT_HOTELS("section_recent_hotels",4),
    SECTION_RECENT_SEARCHES("section_recent_searches",5),
    SECTION_HOTEL_BANNER("section_hotel_banner",6)
}
