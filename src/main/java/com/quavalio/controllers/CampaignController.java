package com.quavalio.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavalio.EngagementSdk;
import com.quavalio.UIViews.EngagementDialogTop;
import com.quavalio.interfaces.DeepLinkActionsListener;
import com.quavalio.interfaces.MessageActionsListener;

/**
 * Opens engagement pushes. The push fields travel as string extras (see
 * EngagementSdk.setEngagementSdkMsg); the app nests an opened push's extras under
 * PAYLOAD_KEY before calling handlePushNotificationFlow.
 */
public class CampaignController {

    public static final String PAYLOAD_KEY = "engagement_push_notification_data_payload_in_kill_state";
    public static final String CAMPAIGN_ID = "engagement_push_campaign_id";
    public static final String SILENT = "engagement_push_silent";
    public static final String TITLE = "engagement_push_title";
    public static final String BODY = "engagement_push_body";
    public static final String LINK = "engagement_push_link";
    public static final String BANNER_URL = "engagement_push_banner_url";

    private static CampaignController singletonInstance;

    public static CampaignController getSingletonInstance() {
        if (singletonInstance == null) {
            singletonInstance = new CampaignController();
        }
        return singletonInstance;
    }

    public static boolean isSilent(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Handles the payload nested under PAYLOAD_KEY once: the key is then left holding an empty
     * bundle, so later resumes with the same intent do nothing. No campaign id ->
     * onMessageNotPlatformEngagement(payload); silent -> onMessageSilent(payload); else openCampaign.
     */
    public void handlePushNotificationFlow(Intent intent, DeepLinkActionsListener deepLinkListener,
                                           MessageActionsListener messageListener) {
        Bundle payload = intent == null ? null : intent.getBundleExtra(PAYLOAD_KEY);
        if (payload == null || payload.isEmpty()) {
            return;
        }
        intent.putExtra(PAYLOAD_KEY, new Bundle());
        if (payload.getString(CAMPAIGN_ID) == null) {
            messageListener.onMessageNotPlatformEngagement(payload);
        } else if (isSilent(payload.getString(SILENT))) {
            messageListener.onMessageSilent(payload);
        } else {
            openCampaign(payload, deepLinkListener);
        }
    }

    /**
     * A banner url shows the top banner over the active activity; otherwise a link goes to
     * deepLinkListener. Whichever opens is recorded as "opened" with its url. Main thread only.
     */
    public void openCampaign(Bundle payload, DeepLinkActionsListener deepLinkListener) {
        String bannerUrl = payload.getString(BANNER_URL);
        String link = payload.getString(LINK);
        EngagementSdk sdk = EngagementSdk.getSingletonInstance();
        Activity activity = sdk == null ? null : sdk.getActiveActivity();
        String opened = null;
        if (bannerUrl != null && activity != null && !activity.isFinishing()) {
            new EngagementDialogTop(activity, bannerUrl, payload.getString(BODY), true);
            opened = bannerUrl;
        } else if (link != null && deepLinkListener != null) {
            deepLinkListener.onDeepLinkReturn(link);
            opened = link;
        }
        if (opened != null) {
            PushSeenViewApiController.getSingletonInstance().hitSeenApi("opened", opened, null);
        }
    }
}
