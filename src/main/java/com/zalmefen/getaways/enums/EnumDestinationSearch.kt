/*
 * Pairs each destination-search section with a string key and an int whose values 0 to 4 follow
 * the declaration order.
 */
package com.zalmefen.getaways.enums

enum class EnumDestinationSearch(val sectionIdentifier:String,
                                 val sectionIntIdentifier:Int) {

    SEARCH_LOCATION_NAME("section_selected_location",0),
    SECTION_OFFER("section_selected_offers",1),
    POPULAR_DESTINATION("section_popular_destination",2),
    RECENT_SEARCH("section_recent_searches",3),
    SEARCH_NO_RESULT("section_empty_view",4)
}
