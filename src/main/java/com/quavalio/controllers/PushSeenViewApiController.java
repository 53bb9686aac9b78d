package com.quavalio.controllers;

import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.restkit.ApiUrl;
import com.quavalio.restkit.RestCalls;
import com.quavalio.utils.LoginUserInfo;

import org.json.JSONObject;

public class PushSeenViewApiController {

    private static PushSeenViewApiController singletonInstance;

    public static PushSeenViewApiController getSingletonInstance() {
        if (singletonInstance == null) {
            singletonInstance = new PushSeenViewApiController();
        }
        return singletonInstance;
    }

    /**
     * Records what the registered user did with a push: action ("opened" by CampaignController,
     * "clicked" by EngagementDialogTop) and the url it led to.
     */
    public void hitSeenApi(String action, String url, UserActionsListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", LoginUserInfo.getValueForKey("user_id", null));
            params.put("action", action);
            params.put("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestCalls.post(ApiUrl.getPushSeenUrl(), params, listener, null);
    }
}
