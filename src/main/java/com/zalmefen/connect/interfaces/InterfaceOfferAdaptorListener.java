package com.zalmefen.connect.interfaces;

/**
 * Told by the merchant offers list when an offer section or the attributes row is expanded or
 * collapsed, with the adapter position of the row.
 */
public interface InterfaceOfferAdaptorListener {

    void onExpendViewClicked(boolean isExpend, int atPosition);

    void onViewMoreAttributesClicked(boolean isExpend, int atPosition);
}
