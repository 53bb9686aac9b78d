package com.quavalio.interfaces;

import android.os.Bundle;

import java.util.Map;

/**
 * Pushes the SDK does not show itself. The Map forms come from a received message
 * (EngagementSdk.setEngagementSdkMsg), the Bundle forms from an opened push's intent extras
 * (CampaignController.handlePushNotificationFlow).
 */
public interface MessageActionsListener {

    /** A push without an engagement campaign id: the app's own message. */
    void onMessageNotPlatformEngagement(Bundle bundle);

    void onMessageNotPlatformEngagement(Map<String, String> map);

    /** An engagement push flagged silent: nothing is shown by the SDK. */
    void onMessageSilent(Bundle bundle);

    void onMessageSilent(Map<String, String> map);
}
