/*
 * On each instance ID token refresh, fetches the current token and registers it first with Appboy
 * and then with the app's server through FireBaseTokenController.
 */
package com.zalmefen.cleentertaainer;

import com.quavalio.controllers.FireBaseTokenController;
import com.quavalio.interfaces.UserActionsListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalmefen.connect.appboy.AppBoyController;

import org.json.JSONObject;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    /**
     * Called when the InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        AppBoyController.registerAppboyDeviceToken(refreshedToken);
        //our implementation to register the token on server
        FireBaseTokenController.sendRegistrationToServer(refreshedToken, new UserActionsListener() {
            // All three callbacks are empty, so the result of the server call has no effect here.
            @Override
            public void onCompleted(JSONObject response) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onStart() {

            }
        });

    }

}
