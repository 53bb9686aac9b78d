/*
 * Thread that, when started, asks the PlayerController singleton to fetch actions using the stored
 * Context.
 */
package com.zalmefen.connect.gamification.utils;

import android.content.Context;

import com.zalmefen.connect.gamification.controller.player.PlayerController;

public class ThreadGamificationGetActionsListUpdate extends Thread {

    private Context context;

    public ThreadGamificationGetActionsListUpdate(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        PlayerController.getSingletonInstance().getAction(context);
    }
}
