/*
 * Gives the sections of an ENT hotel details screen a string key and an int code.
 */
package com.zalmefen.getaways.enums

enum class EnumENTHotelDetailsIdentifiers(val identifer: String,val intIdentifier:Int) {
    SECTION_ENT_HOTEL_OFFERS_SECTION("offers",1),
    SECTION_HOTEL_DETAILS("details",2),
    SECTION_ENT_HOTEL_AMENITIES_SECTION("amenities",3),
    /**
     * Codes jump from 3 to 8; 8, 9 and 10 match the header, location and travellers entries of
     * EnumHotelDetailsIdentifiers.
     */
    SECTION_ENT_HOTEL_HEADER("header", 8),
    SECTION_ENT_HOTEL_LOCATION("location", 9),
    SECTION_ENT_HOTEL_TRAVEL_DETAIL("travellers_detail", 10)
}
