package com.zalmefen.connect.gamification.controller.gtm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zalmefen.cleentertaainer.AppClass;

/**
 * Forwards the broadcast to CampaignTrackingReceiver and, when the intent
 * carries data, sends a screen view with the campaign parameters from it.
 * */
public class CustomGoogleCampaignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The library receiver runs first, so its own campaign handling happens whatever the
        // screen-view hit below does.
        new CampaignTrackingReceiver().onReceive(context, intent);
        // Without intent data there is no URL to read campaign parameters from, so only the
        // forwarding above happens.
        if (intent != null && intent.getData() != null) {
            Tracker  mTracker = GoogleAnalytics.getInstance(AppClass.getContext()).newTracker("");//Enter your tracking key
            mTracker.setScreenName("homescreen");
            Uri myUri = intent.getData();
            mTracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(myUri.toString()).build());
        }
    }
}
