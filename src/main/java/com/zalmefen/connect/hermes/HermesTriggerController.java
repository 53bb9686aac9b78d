package com.zalmefen.connect.hermes;

import com.quavalio.EngagementSdk;
import com.quavalio.interfaces.UserActionsListener;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import org.json.JSONObject;

/**
 * Marks the moments (screens and actions such as "SIGNIN" or "REDEMPTION") at which the engagement
 * platform (Hermes) may act. Skipped when WLAppConfigurations.IS_HERMES_ENABLED is off or the
 * engagement SDK is not started. The SDK in this app offers no call that sends such an event, so the
 * event is only logged.
 */
public class HermesTriggerController {

    public static void triggerEvent(String eventName, JSONObject eventData, UserActionsListener listener) {
        if (WLAppConfigurations.IS_HERMES_ENABLED && EngagementSdk.getSingletonInstance() != null) {
            ELog.logDebug("Hermes trigger", eventName + (eventData != null ? " " + eventData : ""));
        }
    }
}
