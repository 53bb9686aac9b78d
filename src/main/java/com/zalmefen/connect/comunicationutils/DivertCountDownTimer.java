/*
 * Counts down without acting on ticks; when time runs out it clears the shared
 * EntertainerConstants.is_redirect_active flag, starts a ThreadSyncOfflineRedeemptions thread with
 * the application context, then cancels itself.
 */
package com.zalmefen.connect.comunicationutils;

import android.os.CountDownTimer;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.utils.ThreadSyncOfflineRedeemptions;

public class DivertCountDownTimer extends CountDownTimer {
    public DivertCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        EntertainerConstants.is_redirect_active=false;
        new ThreadSyncOfflineRedeemptions(AppClass.getContext(),null).start();
        cancel();
    }
}
