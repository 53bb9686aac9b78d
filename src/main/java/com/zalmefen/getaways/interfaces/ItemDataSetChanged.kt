/*
 * Callback handing over new booking sections and empty-booking sections, either list possibly
 * null.
 */
package com.zalmefen.getaways.interfaces

import com.zalmefen.getaways.models.userbookings.ModelSection
import com.zalmefen.getaways.models.userbookings.ModelSectionEmptyBooking

interface ItemDataSetChanged {
    fun onDataSetChanged(_sectionLst: ArrayList<ModelSection>?, _emptySectionList: ArrayList<ModelSectionEmptyBooking>?)
}
