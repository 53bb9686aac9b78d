/*
 * Phone-state listener that, each time the call state becomes idle, waits three seconds and then
 * starts a ThreadSyncOfflineRedeemptions run with the application context and a null second
 * argument.
 */
package com.zalmefen.connect.utils;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zalmefen.cleentertaainer.AppClass;

public class CallStateListenerForDelivery extends PhoneStateListener {

    public CallStateListenerForDelivery() {
        super();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            // new Handler() binds to the looper of the thread delivering this callback, so that
            // thread must have a looper. Every idle change schedules its own run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ThreadSyncOfflineRedeemptions(AppClass.getContext(),null).start();
                }
            },3000);
        }
    }
}
