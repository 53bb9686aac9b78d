/*
 * Single no-argument callback; the implementer decides what refreshing means.
 */
package com.zalmefen.getaways.interfaces

interface HotelDetailRefreshListener {
    fun OnDetailRefreshListener()
}
