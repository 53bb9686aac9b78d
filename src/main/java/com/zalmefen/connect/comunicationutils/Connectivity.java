package com.zalmefen.connect.comunicationutils;

import android.content.Context;

/**
 * Network state check made before requests and page loads; the same check as the hotel module's
 * {@link com.zalmefen.getaways.utils.Connectivity}, under the name this package uses.
 */
public class Connectivity {

    /**
     * True when there is an active network and it is connected. A null context counts as offline.
     */
    public static boolean isConnected(Context context) {
        return com.zalmefen.getaways.utils.Connectivity.isConnected(context);
    }
}
