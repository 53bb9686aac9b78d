/*
 * Callbacks an offer dialog's host implements: a merchant refresh, a purchase tap, redemption
 * steps and outcomes, and a call-state registration. A completed redemption carries the offer, its
 * id, customer info, code and nullable redemption id.
 */
package com.zalmefen.getaways.interfaces

import com.zalmefen.getaways.models.ModelCustomerInfo
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem

interface InterfaceDialogOfferDetailListener {
    fun onRefreshMerchant()
    fun onDoneSuccessBtnClicked(currentOfferItem: OffersToDisplayItem, currentOfferID: Long, customerInfo: ModelCustomerInfo, redemption_code: String, redemptionID: String?)
    fun onRegisterCallStateListenerDeliverySync()
    fun onDoMerlinRedemption(modelOffer: OffersToDisplayItem)
    fun onPurchaseBtnClicked(selectedOffer: OffersToDisplayItem)
    fun onOfflineOfferRedeemed(offerItemPosition: Int, offerItem: OffersToDisplayItem?)
}
