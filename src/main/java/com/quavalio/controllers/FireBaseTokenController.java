package com.quavalio.controllers;

import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.restkit.ApiUrl;
import com.quavalio.restkit.RestCalls;
import com.quavalio.utils.LoginUserInfo;

import org.json.JSONObject;

public class FireBaseTokenController {

    /**
     * Stores the device's push token against the registered user. A null token leaves fcm_token out
     * of the body and the server refuses it.
     */
    public static void sendRegistrationToServer(String token, UserActionsListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", LoginUserInfo.getValueForKey("user_id", null));
            params.put("fcm_token", token);
            params.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestCalls.post(ApiUrl.getFireBaseTokenUrl(), params, listener, null);
    }
}
