package com.quavalio.restkit;

import com.quavalio.EngagementSdk;

/**
 * Endpoints on the base URL given to EngagementSdk.sdkInitialize. Before sdkInitialize each getter
 * returns null; the request then fails when it is queued and the caller gets onError.
 */
public class ApiUrl {

    public static String getRegisterUserUrl() {
        return url("users/register");
    }

    public static String getUpdateUserUrl() {
        return url("users/update");
    }

    public static String getFireBaseTokenUrl() {
        return url("users/fcm_token");
    }

    public static String getLogOutUrl() {
        return url("users/logout");
    }

    public static String getPushSeenUrl() {
        return url("push/seen");
    }

    public static String getNewsFeedUrl() {
        return url("news_feed");
    }

    private static String url(String path) {
        EngagementSdk sdk = EngagementSdk.getSingletonInstance();
        if (sdk == null || sdk.getBaseUrl() == null) {
            return null;
        }
        String base = sdk.getBaseUrl();
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
