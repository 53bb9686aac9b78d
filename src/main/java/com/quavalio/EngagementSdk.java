package com.quavalio;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.quavalio.controllers.CampaignController;
import com.quavalio.interfaces.DeepLinkActionsListener;
import com.quavalio.interfaces.MessageActionsListener;
import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.models.registeruser.EngagementUser;
import com.quavalio.restkit.ApiUrl;
import com.quavalio.restkit.RestCalls;
import com.quavalio.utils.LoginUserInfo;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry point of the engagement SDK: holds the application context, the base URL the endpoints are
 * built on, the Volley queue, and the activity last resumed (tracked through the application's
 * lifecycle callbacks). Null until sdkInitialize, which AppClass calls from onCreate.
 */
public class EngagementSdk {

    private static final String CHANNEL_ID = "engagement_channel_id";

    private static EngagementSdk singletonInstance;

    private final Context context;
    private final String baseUrl;
    private RequestQueue requestQueue;
    private Activity activeActivity;
    private boolean activityResumed;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private EngagementSdk(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    /**
     * Starts the SDK on the application of context with the given base URL; a second call replaces
     * the first.
     */
    public static void sdkInitialize(Context context, String baseUrl) {
        if (singletonInstance != null && singletonInstance.lifecycleCallbacks != null) {
            ((Application) singletonInstance.context).unregisterActivityLifecycleCallbacks(singletonInstance.lifecycleCallbacks);
        }
        final EngagementSdk sdk = new EngagementSdk(context.getApplicationContext(), baseUrl);
        if (sdk.context instanceof Application) {
            sdk.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    sdk.activeActivity = activity;
                    sdk.activityResumed = true;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    sdk.activityResumed = false;
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (sdk.activeActivity == activity) {
                        sdk.activeActivity = null;
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            };
            ((Application) sdk.context).registerActivityLifecycleCallbacks(sdk.lifecycleCallbacks);
        }
        singletonInstance = sdk;
    }

    public static EngagementSdk getSingletonInstance() {
        return singletonInstance;
    }

    /**
     * Hands a received push to the SDK. A push without "engagement_push_campaign_id" goes to
     * onMessageNotPlatformEngagement, a silent one to onMessageSilent. Any other is opened in the app
     * right away when an activity is in front (banner or deep link, see CampaignController);
     * otherwise it becomes a notification whose tap opens activityClass with the push as extras.
     * pushData (the notification's fields, may be null) fills in what the data map lacks.
     */
    public static void setEngagementSdkMsg(Context context, Map<String, String> data, JSONObject pushData,
                                           Class<?> activityClass, int iconResId,
                                           MessageActionsListener messageListener,
                                           final DeepLinkActionsListener deepLinkListener) {
        if (data == null || data.get(CampaignController.CAMPAIGN_ID) == null) {
            messageListener.onMessageNotPlatformEngagement(data);
            return;
        }
        if (CampaignController.isSilent(data.get(CampaignController.SILENT))) {
            messageListener.onMessageSilent(data);
            return;
        }
        final Bundle payload = new Bundle();
        if (pushData != null) {
            for (Iterator<String> keys = pushData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                payload.putString(key, pushData.optString(key));
            }
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            payload.putString(entry.getKey(), entry.getValue());
        }
        if (singletonInstance != null && singletonInstance.activityResumed) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CampaignController.getSingletonInstance().openCampaign(payload, deepLinkListener);
                }
            });
        } else {
            showNotification(context.getApplicationContext(), payload, activityClass, iconResId);
        }
    }

    private static void showNotification(Context context, Bundle payload, Class<?> activityClass, int iconResId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(payload);
        int id = (int) System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconResId)
                .setContentTitle(payload.getString(CampaignController.TITLE))
                .setContentText(payload.getString(CampaignController.BODY))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(id, builder.build());
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The activity last resumed, until it is destroyed; null before the first one resumes. */
    public Activity getActiveActivity() {
        return activeActivity;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Registers user (its fields plus the keys of extra, e.g. user_data.username) and, on success,
     * stores the user_id the server returns in the SDK's preferences.
     */
    public void registerEngagementUser(EngagementUser user, JSONObject extra, UserActionsListener listener) {
        try {
            JSONObject params = user.toJson();
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, extra.get(key));
                }
            }
            RestCalls.post(ApiUrl.getRegisterUserUrl(), params, listener, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LoginUserInfo.setValueForKey("user_id", response.optJSONObject("data").optString("user_id"));
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e.toString());
            }
        }
    }

    /**
     * Tells the server the user left this device (its push token is dropped there) and forgets the
     * stored user_id at once, whatever the reply.
     */
    public void sdkLogOut(String token, UserActionsListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", LoginUserInfo.getValueForKey("user_id", null));
            params.put("fcm_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginUserInfo.setValueForKey("user_id", null);
        RestCalls.post(ApiUrl.getLogOutUrl(), params, listener, null);
    }
}
