package com.quavalio.controllers;

import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.restkit.ApiUrl;
import com.quavalio.restkit.RestCalls;
import com.quavalio.utils.LoginUserInfo;

import org.json.JSONObject;

public class RegisterUserController {

    private static RegisterUserController singletonInstance;

    public static RegisterUserController getSingletonInstance() {
        if (singletonInstance == null) {
            singletonInstance = new RegisterUserController();
        }
        return singletonInstance;
    }

    /**
     * Sends the changed fields (the app wraps them under "user_data") for the registered user; the
     * SDK's stored user_id is added at the top level.
     */
    public void updateInfo(JSONObject userInfo, UserActionsListener listener) {
        try {
            JSONObject params = userInfo == null ? new JSONObject() : new JSONObject(userInfo.toString());
            params.put("user_id", LoginUserInfo.getValueForKey("user_id", null));
            RestCalls.post(ApiUrl.getUpdateUserUrl(), params, listener, null);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.toString());
            }
        }
    }
}
