// Stand-in for Appboy's (Braze) push handler (com.appboy:android-sdk-*, not served by Maven Central): a Braze push is one
// whose data has "_ab" = "true"; Braze shows it as a notification (title "t", text "a") that opens its "uri", or the
// app's launch screen without one, and reports it handled. Any other push is left to the app.
package com.appboy;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class AppboyFirebaseMessagingService {
    private static final String CHANNEL_ID = "com_appboy_default_notification_channel";

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage == null ? null : remoteMessage.getData();
        if (data == null || !"true".equals(data.get("_ab"))) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Braze", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = data.get("uri") != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("uri")))
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // as Braze does without a notification id in the push: one id per title and text
        int id = (data.get("t") + data.get("a")).hashCode();
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get("t"))
                .setContentText(data.get("a"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
        return true;
    }
}
