package com.zalmefen.connect.interfaces;

import android.widget.Button;

/**
 * Calls from the merchant offers page to the merchant detail activity that hosts it.
 */
public interface OnInteractionMerchentListener {

    Button getSharingSelectorBtn();

    void reloadMerchentData();

    void setCurrentOutletByIndex(int index);
}
