// Stand-in for Google Analytics' install-referrer receiver (play-services-analytics, not served by Maven Central): keeps
// the campaign (the broadcast's "referrer" extra) that the library would attach to the app's next hits.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static String campaign;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            campaign = intent.getStringExtra("referrer");
        }
    }

    /** The campaign of the last install-referrer broadcast, null before one. */
    public static String getCampaign() {
        return campaign;
    }
}
