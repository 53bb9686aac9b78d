package com.zalmefen.connect.interfaces;

import com.zalmefen.connect.gamification.utils.CustomerInfo;
import com.zalmefen.connect.models.ModelSectionedOfferItem;

/**
 * Told by the offer redemption dialog what happened to the offer, so the merchant screen can open
 * the follow-up screen or reload.
 */
public interface InterfacePopupRedeemListener {

    void onDoMerlinRedemption(ModelSectionedOfferItem offerItem);

    void onDoShowAndGoOfferRedemption(ModelSectionedOfferItem offerItem);

    void onDoneSuccessBtnClicked(ModelSectionedOfferItem offerItem, long imageId, CustomerInfo customerInfo,
                                 String refrenceNumber, String transactionId);

    void onRefreshMerchant();

    void onOfflineOfferRedeemed(int position, ModelSectionedOfferItem offer);

    void onRegisterCallStateListenerDeliverySync();

    void onPurchaseBtnClicked(ModelSectionedOfferItem offerItem);
}
