package com.zalmefen.connect.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/*
 Receives a broadcast and keeps the "referrer" extra of its intent.
 */
public class ReferrerCatcher extends BroadcastReceiver {

	private static String referrer = "";

	@Override
	public void onReceive(Context context, Intent intent) {

		// Reset first so an intent without extras leaves the referrer empty instead of keeping the
		// previous one.
		referrer = "";
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			referrer = bundle.getString("referrer");
		}

		String referrerString = "Referer is: " + referrer;

	}

}
