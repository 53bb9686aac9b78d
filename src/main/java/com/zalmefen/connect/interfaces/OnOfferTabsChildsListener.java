package com.zalmefen.connect.interfaces;

/**
 * Calls from an offers tab page to the offers tab container that hosts it.
 */
public interface OnOfferTabsChildsListener {

    void onMoveToLockedOffer();
}
