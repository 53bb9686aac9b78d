// Stand-in for Appboy's (Braze) push handler (com.appboy:android-sdk-*, not served by Maven Central): no push is a Braze push.
package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return false;
    }
}
