/*
 * Callbacks for outlet handling: a chosen outlet, possibly null, a request to show the outlet
 * choice, and a request to redeem an offer within its section.
 */
package com.zalmefen.getaways.interfaces

import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetailSectionsItem
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelOutletItem
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem

interface OnOutletSelectListener {
    fun onOutletSelected(modelENTHotelOutletItem: ModelENTHotelOutletItem?)
    fun showOutletsSelection()
    fun showRedeemDialog(offerItem: OffersToDisplayItem, offerSectionItem: ModelENTHotelDetailSectionsItem)
}
