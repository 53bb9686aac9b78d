/*
 * Gives each section of the hotel details screen a string key and an int code numbered 1 to 10 in
 * declaration order.
 */
package com.zalmefen.getaways.enums

enum class EnumHotelDetailsIdentifiers(val identifer: String,val intIdentifier:Int) {
    /**
     * The only entry whose key carries a section prefix; the rest use short keys.
     */
    SECTION_HOTEL_ROOM_ITEM("section_hotel_room_item",1),
    SECTION_HOTEL_FEATURES("features",2),
    SECTION_HOTEL_AMENITIES("amenities",3),
    SECTION_HOTEL_ROOMS("rooms",4),
    SECTION_HOTEL_DETAILS("details",5),
    SECTION_HOTEL_REVIEWS("reviews",6),
    SECTION_HOTEL_CONTACTS("contacts",7),
    SECTION_HOTEL_HEADER("header", 8),
    SECTION_HOTEL_LOCATION("location",9),
    SECTION_HOTEL_TRAVEL_DETAIL("travellers_detail",10)
}
