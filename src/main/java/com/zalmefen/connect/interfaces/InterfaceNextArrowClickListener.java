package com.zalmefen.connect.interfaces;

/**
 * Told when the next arrow of the home cover row is pressed.
 */
public interface InterfaceNextArrowClickListener {

    void onNextArrowClicked();
}
