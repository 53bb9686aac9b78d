/*
 * Fetches the user's profile from the server in the background and applies it on the handler's
 * thread. run posts a start message and sends the profile request. The request's reply callback
 * posts a STATE_DONE message carrying the profile data, or an empty STATE_DONE when the reply is
 * null. The handler callback passes a carried profile to LoginUserInfo.processCompleteInfo and
 * then notifies the listener. run never posts done itself, so done is reported only from
 * requestCompleted.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelUserProfileResponce;

/**
 * Description:Thread class for fetching profile data in background
 */
public class ThreadUserProfileUpdate extends Thread {

    private Context context;
    private OnThreadHandlerListener listener;
    /**
     * Bound to the Looper of the constructing thread, so profile processing and listener calls run
     * there, not on this worker thread.
     */
    private Handler uiHandler = new Handler(new ProfileUpdateCallback());

    public ThreadUserProfileUpdate(Context context, OnThreadHandlerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        uiHandler.sendEmptyMessage(ProfileUpdateCallback.STATE_START);
        fetchProfile();
    }

    private void fetchProfile() {
        ELog.logError("doProfileCall");
        ApisRequestManager.hitProfileInfoApi(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                if (response != null) {
                    // Assumes the reply object is a ModelUserProfileResponce; any other type
                    // throws ClassCastException here.
                    ModelUserProfileResponce profileInfo = (ModelUserProfileResponce) response;
                    if (uiHandler != null) {
                        // A new Message has what 0, the same as STATE_START, so it is marked
                        // STATE_DONE for a reply without data to still report done.
                        Message message = new Message();
                        message.what = ProfileUpdateCallback.STATE_DONE;
                        message.obj = profileInfo.getData();
                        uiHandler.sendMessage(message);
                    }
                } else {
                    // A null reply still ends the process, so the listener is not left waiting
                    // after onProcessStarted.
                    if (uiHandler != null)
                        uiHandler.sendEmptyMessage(ProfileUpdateCallback.STATE_DONE);
                }
            }
        });
    }

    private class ProfileUpdateCallback implements Handler.Callback {

        static final int STATE_START = 0;
        static final int STATE_DONE = 1;

        @Override
        public boolean handleMessage(Message msg) {

            // A message carrying a profile is handled first, before its what value is read.
            if (msg.obj != null && msg.obj instanceof ModelUserProfileResponce.ModelUserProfile)
            {
                // The profile is stored before onProcessDone fires, so the listener already sees
                // the updated login info.
                LoginUserInfo.processCompleteInfo((ModelUserProfileResponce.ModelUserProfile) msg.obj,context);

                if (listener != null)
                listener.onProcessDone(context);
            }
            else {
                // Only STATE_START reports started; every other what, including a STATE_DONE whose
                // data was null, reports done.
                if (msg.what == STATE_START && listener != null)
                    listener.onProcessStarted(context);
                else if (listener != null)
                    listener.onProcessDone(context);
            }

            return true;
        }
    }
}
