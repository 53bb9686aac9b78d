package com.zalmefen.connect.appboy;

import android.content.Context;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

/**
 * The app's calls into Appboy (Braze), skipped when WLAppConfigurations.IS_APPBOY_ENABLED is off.
 */
public class AppBoyController {

    private static Context appContext;

    /**
     * Keeps the application context for the later calls; nothing reaches Appboy before this.
     */
    public static void initSdk(Context context) {
        appContext = context.getApplicationContext();
    }

    private static boolean isActive() {
        return WLAppConfigurations.IS_APPBOY_ENABLED && appContext != null;
    }

    /**
     * Hands the Firebase push token to Appboy so its push messages reach this device. A null token
     * is skipped.
     */
    public static void registerAppboyDeviceToken(String token) {
        if (isActive() && token != null) {
            Appboy.getInstance(appContext).registerAppboyPushMessages(token);
        }
    }

    /**
     * Records that the user reached a screen or did an action, e.g. "SIGNIN" or "REDEMPTION".
     */
    public static void sendCustomEvent(String eventName) {
        if (isActive()) {
            Appboy.getInstance(appContext).logCustomEvent(eventName);
        }
    }

    /**
     * Makes the signed-in user Appboy's current user (registration, isUpdate false) or refreshes
     * its details after a profile change (isUpdate true): e-mail and names as stored at sign-in.
     * Nothing happens while no user is signed in.
     */
    public static void registerUpdateAppBoyUser(boolean isUpdate) {
        if (!isActive()) {
            return;
        }
        String userId = LoginUserInfo.getUserID(appContext);
        if (userId == null) {
            return;
        }
        Appboy appboy = Appboy.getInstance(appContext);
        if (!isUpdate || appboy.getCurrentUser() == null) {
            appboy.changeUser(userId);
        }
        AppboyUser user = appboy.getCurrentUser();
        user.setEmail(LoginUserInfo.getUserEmail(appContext));
        user.setFirstName(LoginUserInfo.getFirstName(appContext));
        user.setLastName(LoginUserInfo.getLastName(appContext));
    }

    /**
     * Sends what Appboy holds for this device now instead of at its next scheduled flush.
     */
    public static void appBoySynceData() {
        if (isActive()) {
            Appboy.getInstance(appContext).requestImmediateDataFlush();
        }
    }

    /**
     * Gives the current user the device position last stored (AppPreferences latitude and
     * longitude); skipped without a user or a position (stored "0").
     */
    public static void updateLocation() {
        if (!isActive() || Appboy.getInstance(appContext).getCurrentUser() == null) {
            return;
        }
        String storedLatitude = AppPreferences.getDeviceLatitude(appContext);
        if (storedLatitude == null || storedLatitude.equals("0")) {
            return;
        }
        try {
            double latitude = Double.parseDouble(storedLatitude);
            double longitude = Double.parseDouble(AppPreferences.getDeviceLongitude(appContext));
            Appboy.getInstance(appContext).getCurrentUser().setLastKnownLocation(latitude, longitude, null, null);
        } catch (NumberFormatException e) {
            // A stored value that is not a number is skipped.
        }
    }
}
