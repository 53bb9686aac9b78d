/*
 * Names each traveller-detail field with a string key and an int code that runs 0 to 5 in
 * declaration order.
 */
package com.zalmefen.getaways.enums

enum class EnumTravellerDetail(val identifiers: String, val intValue: Int) {

    TRAVELLER_DETAIL_ROOM_IDENTIFIER("rooms", 0),
    TRAVELLER_DETAIL_ADULTS_IDENTIFIER("adults", 1),
    TRAVELLER_DETAIL_CHILDREN_IDENTIFIER("children", 2),
    /**
     * Separate from the children count at code 2, this key names the list of children.
     */
    TRAVELLER_DETAIL_CHILD_LIST_IDENTIFIER("child_list", 3),
    TRAVELLER_DETAIL_LOCATION_DATA_IDENTIFIER("location", 4),
    TRAVELLER_DETAIL_CHECK_IN_OUT_DATA_IDENTIFIER("check_in_check_out_date", 5)
}
