/*
 * Holds the three row view types of a hotel reviews list.
 */
package com.zalmefen.getaways.enums

enum class EnumHotelReviews(val viewType: Int) {
    VIEW_TYPE_HEADER(0),
    VIEW_TYPE_CONTENT(1),
    VIEW_TYPE_FOOTER(2)

}
