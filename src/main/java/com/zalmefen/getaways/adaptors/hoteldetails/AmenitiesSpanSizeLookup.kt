/*
 * Gives grid position 4 a span of 2 and every other position a span of 3.
 */
package com.zalmefen.getaways.adaptors.hoteldetails

import android.support.v7.widget.GridLayoutManager

class AmenitiesSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (position) {
            4 -> 2
            else -> 3
        }
    }

}
