package com.zalmefen.connect.utils;

import android.content.Context;

import com.zalmefen.connect.comunicationutils.Connectivity;

/**
 * Same check as Connectivity.isConnected, under the name the screens use.
 */
public class ConnectionDetector {

	public static boolean checkInternetConnection(Context context) {
		return Connectivity.isConnected(context);
	}
}
