package com.calvitor;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Entry point of the gamification SDK: holds the base URL, the signed-in user's token and id, and
 * the Volley queue every controller sends its request on. The app calls sdkInitialize once, then
 * sets the user's token and id after sign-in.
 */
public class GamificationSdk {

    private static GamificationSdk instance;

    private Context context;
    private String baseUrl;
    private String userToken;
    private String userId;
    private RequestQueue requestQueue;

    /**
     * Sets the context and the base URL (ending in "/") that ApiUrl builds every link on. Calling
     * it again replaces both and starts a new request queue.
     */
    public static void sdkInitialize(Context context, String baseUrl) {
        GamificationSdk sdk = getSingletonInstance();
        if (sdk.requestQueue != null) {
            sdk.requestQueue.stop();
            sdk.requestQueue = null;
        }
        sdk.context = context.getApplicationContext();
        sdk.baseUrl = baseUrl;
    }

    public static GamificationSdk getSingletonInstance() {
        if (instance == null) {
            instance = new GamificationSdk();
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Throws IllegalStateException before sdkInitialize; the controllers report that as onError.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (context == null) {
            throw new IllegalStateException("GamificationSdk not initialised");
        }
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(request);
    }
}
