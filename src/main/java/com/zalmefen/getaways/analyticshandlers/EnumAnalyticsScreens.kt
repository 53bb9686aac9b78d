/*
 * Names each analytics screen; the strings mix spaces, underscores and capitals, so they must be
 * matched exactly as written.
 */
package com.zalmefen.getaways.analyticshandlers

enum class EnumAnalyticsScreens(@JvmField val identifier: String) {
    HOME("home"),
    DESTINATION_SEARCH("Destination Search"),
    DESTINATION("Destination"),

    HOTEL_DETAIL("hotel detail"),
    REDEMPTION_CARD("redemption_card"),
    HOTEL_CHECKOUT("hotel check out"),
    HOTEL_MAP("hotel map"),
    MY_BOOKING("my booking"),
    MAP_VIEW("Map View");

    fun getIdentifier(): String = identifier
}
