/*
 * Handles Firebase Cloud Messaging traffic for the app. A received message goes to Braze first. If
 * Braze does not take it, its notification fields are copied into a JSON object and handed, with
 * the data map and listeners, to EngagementSdk. Silent messages open the notification link, deep
 * links open their URL, and messages the SDK does not treat as its own are turned into JSON for
 * broadcastPushData. That method either broadcasts the payload to in-app receivers or posts a
 * system notification that opens HomeFragmentActivity.
 */
package com.zalmefen.cleentertaainer;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.appboy.AppboyFirebaseMessagingService;
import com.quavalio.EngagementSdk;
import com.quavalio.controllers.FireBaseTokenController;
import com.quavalio.interfaces.DeepLinkActionsListener;
import com.quavalio.interfaces.MessageActionsListener;
import com.quavalio.interfaces.UserActionsListener;
import com.google.firebase.messaging.RemoteMessage;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage message) {

        // Braze gets the first look; a true result means it handled the message, and no other path
        // runs.
        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, message)) {
            return; // If the message is from Braze, nothing more needs to be done.
        }
        //object containing pushJson
        JSONObject pushDataObject = null;
        // Every later path reads getData, so a message without a data map stops here.
        if (message == null || message.getData() == null) {
            return;
        }

           // pushDataObject stays null when the message has no notification part, and the SDK then
           // receives null.
           if (message != null && message.getNotification()!= null) {
            pushDataObject = new JSONObject();
               if (message.getNotification().getBody() != null) {
                   // Each field is added only when present, and each put has its own catch, so a
                   // failure on one field does not drop the others.
                   try {
                       pushDataObject.put("engagement_push_body", message.getNotification().getBody());
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
               if (message.getNotification().getTitle() != null) {
                   try {
                       pushDataObject.put("engagement_push_title", message.getNotification().getTitle());
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

               if(message.getNotification().getIcon()!= null){
                   try {
                       pushDataObject.put("engagement_push_icon", message.getNotification().getIcon());
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }

               }

               if(message.getNotification().getLink() != null){
                   try {
                       pushDataObject.put("engagement_push_link", message.getNotification().getLink());
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

               if(message.getNotification().getColor()!= null){
                   try {
                       pushDataObject.put("engagement_push_background_color", message.getNotification().getColor());
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }

        }
        // hand the message to the engagement SDK
        EngagementSdk.setEngagementSdkMsg(getApplicationContext(), message.getData(), pushDataObject,
                HomeFragmentActivity.class, R.drawable.ic_launcher, new MessageActionsListener() {
            // Uses the notification link of the original message, not the map argument. The link
            // is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
            // Any failure, such as no activity to handle the link, is caught and printed.
            @Override
            public void onMessageSilent(Map<String, String> map) {
                if ((message.getNotification() != null) && (message.getNotification().getLink() != null) && (message.getNotification().getLink().toString()!= null)){
                    try {
                        Intent browserintent = new Intent(Intent.ACTION_VIEW);
                        browserintent.setData(Uri.parse(message.getNotification().getLink().toString()));
                        browserintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppClass.getContext().startActivity(browserintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
            // The Map and Bundle overloads behave the same: both ignore their argument and convert
            // the original message's data.
            @Override
            public void onMessageNotPlatformEngagement(Map<String, String> map) {
                //broadcast the remote message data for further use
                if((message.getData()!= null) && (message.getData().keySet().size() >0)){
                    // broadcastPushData parses this string as JSON and needs a "notification"
                    // value holding a JSON object's text. Otherwise nothing is sent or shown.
                    broadcastPushData(getApplicationContext(), new JSONObject(message.getData()).toString());
                }
            }

            @Override
            public void onMessageNotPlatformEngagement(Bundle bundle) {
                if((message.getData()!= null) && (message.getData().keySet().size() >0)){
                    // new JSONObject(Map) keeps each data value as a string. For example, data
                    // {notification: "{\"msg\":\"Hi\"}"} becomes a string that broadcastPushData
                    // parses back into {"msg":"Hi"}.
                    broadcastPushData(getApplicationContext(), new JSONObject(message.getData()).toString());
                }
            }

            @Override
            public void onMessageSilent(Bundle bundle) {
                // Same link handling as the Map overload above.
                if ((message.getNotification() != null) && (message.getNotification().getLink() != null) && (message.getNotification().getLink().toString()!= null)){
                    try {
                        Intent browserintent = new Intent(Intent.ACTION_VIEW);
                        browserintent.setData(Uri.parse(message.getNotification().getLink().toString()));
                        browserintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppClass.getContext().startActivity(browserintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        },
                new DeepLinkActionsListener() {
                    @Override
                    public void onDeepLinkReturn(String deepLinkUrl) {
                        // Uri.parse throws on a null URL, and that exception is caught here along
                        // with any failure to start the activity.
                        try {
                            Intent browserintent = new Intent(Intent.ACTION_VIEW);
                            browserintent.setData(Uri.parse(deepLinkUrl));
                            browserintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppClass.getContext().startActivity(browserintent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * Called when a new token is generated.
     */
    @Override
    public void onNewToken(String token) {
        // Runs the superclass handling first, then registers the new token with Appboy and the
        // server, as the instance ID service does.
        super.onNewToken(token);
        AppBoyController.registerAppboyDeviceToken(token);

        //our implementation to register the token on server
        FireBaseTokenController.sendRegistrationToServer(token, new UserActionsListener() {
            // Empty callbacks: the outcome of the registration is not acted on.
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

    // Broadcasts the notification if the app is in the foreground, otherwise shows it.
    private void broadcastPushData(Context context,String notificationData) {
        // Any exception, such as a missing "notification" key, text that is not JSON, or a null or
        // empty task list, ends in the catch below, and nothing is broadcast or shown.
        try {
            JSONObject dataJson = new JSONObject(notificationData);
            // The value is read as a string and parsed again, so it must hold JSON object text,
            // not a nested object.
            JSONObject notification = new JSONObject(dataJson.getString("notification"));
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Entry 0 is taken as the task currently in front. From Android 5 the list holds only the
            // app's own tasks, so the app's process must also have foreground importance.
            List<ActivityManager.RunningTaskInfo> taskInfo = am != null ? am.getRunningTasks(Integer.MAX_VALUE) : null;
            // The task's package is compared ignoring case, but isAppInForeground compares process
            // names exactly. Both tests must pass to take the broadcast path.
            if (taskInfo.get(0).topActivity.getPackageName().equalsIgnoreCase(context.getPackageName())
                    && isAppInForeground(context, am)) {
                // The same action and extra go out twice: once in-process through
                // LocalBroadcastManager, and once as a system broadcast limited by setPackage to
                // this app's receivers. This reaches receivers registered either way.
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                Intent intent = new Intent("com.zalmefen.cle");
                intent.putExtra("push_notification_data_cle", notification.toString());
                localBroadcastManager.sendBroadcast(intent);

                Intent receiverintent = new Intent("com.zalmefen.cle");
                receiverintent.setPackage(context.getPackageName());
                receiverintent.putExtra("push_notification_data_cle", notification.toString());
                context.sendBroadcast(receiverintent);
            }
            else {
                // Reached when another app's task is in front or this app's process lacks
                // foreground importance.
                showPushNotification(context, notification);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A process with a suffixed name, such as "pkg:remote", does not match,
     * and a null manager or list gives false.
     */
    private static boolean isAppInForeground(Context context, ActivityManager am) {
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    private void showPushNotification(Context context, JSONObject notification){
        try {
            NotificationCompat.Builder mBuilder;
            // From Android O the builder takes a channel id. If the support library lacks that
            // constructor, the catch falls back to the older one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    mBuilder = new NotificationCompat.Builder(context, "default_channel_id").setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setContentTitle(context.getResources().getString(R.string.app_name));
                } catch (NoSuchMethodError noSuchMethodError) {
                    mBuilder = new NotificationCompat.Builder(context).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setContentTitle(context.getResources().getString(R.string.app_name));
                }

            } else {
                mBuilder = new NotificationCompat.Builder(context).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND).setContentTitle(context.getResources().getString(R.string.app_name));
            }
            // The notification text comes from "msg"; if the key is missing, a JSONException is
            // caught at the end, and nothing is posted.
            mBuilder.setContentText(notification.getString("msg"));

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(defaultSoundUri);

            // The icon is the same on both branches; the accent color is set only from Lollipop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
                mBuilder.setColor(context.getResources().getColor(R.color.color_primary));
            } else {
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
            }

            // The extra uses the same key as the broadcasts, so HomeFragmentActivity receives the
            // payload the same way on either path.
            Bundle bundle = new Bundle();
            bundle.putString("push_notification_data_cle", notification.toString());
            Intent intent = new Intent(context, HomeFragmentActivity.class);
            // CLEAR_TASK together with NEW_TASK clears any existing task before
            // HomeFragmentActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(bundle);
            // PendingIntents that differ only in extras are treated as equal, so a random request
            // code in [0, 900000) keeps most notifications from reusing another's PendingIntent
            // and its older extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(900000), intent, 0);
            mBuilder.setContentIntent(pendingIntent);

            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when absent; if it already exists, it is reused with
                // its current settings.
                if (mNotificationManager.getNotificationChannel("default_channel_id") == null) {
                    NotificationChannel notificationChannel = new NotificationChannel("default_channel_id", "Default Channel", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setSound(defaultSoundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
                    // Alternates off and on durations in milliseconds, starting with a 100 ms wait
                    // and then 200 ms of vibration.
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }
            // The tag plus a random id in [0, 900000) lets notifications stack. Only a repeated id
            // replaces an earlier notification.
            mNotificationManager.notify("default_channel_id", new Random().nextInt(900000), mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
