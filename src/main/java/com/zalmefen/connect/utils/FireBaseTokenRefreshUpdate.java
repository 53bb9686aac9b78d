/*
 * Thread that reads the current Firebase instance-ID token, logs it, registers it with
 * AppBoyController and sends it to the server through FireBaseTokenController. The server call's
 * listener ignores every callback. Any exception on the way is printed and ends the run.
 */
package com.zalmefen.connect.utils;

import android.content.Context;

import com.quavalio.controllers.FireBaseTokenController;
import com.quavalio.interfaces.UserActionsListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalmefen.connect.appboy.AppBoyController;

import org.json.JSONObject;

public class FireBaseTokenRefreshUpdate extends Thread {

    public FireBaseTokenRefreshUpdate(Context context) {

    }

    @Override
    public void run() {
        try {
            // getToken returns null while no token exists yet, and that null then goes to both
            // registrations.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            ELog.logDebug("Token:" + refreshedToken);
            AppBoyController.registerAppboyDeviceToken(refreshedToken);
            // The callbacks are empty, so whether the server accepted the token is never observed.
            FireBaseTokenController.sendRegistrationToServer(refreshedToken,new UserActionsListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted(JSONObject jsonObject) {

                }

                @Override
                public void onError(String message) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
