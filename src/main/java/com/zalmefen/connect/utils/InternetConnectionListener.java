/*
 * Keeps one static list of connectivity listeners and one shared broadcast receiver that calls
 * every listener in the list on each connectivity-change broadcast. Adding a listener also
 * registers that receiver with the application context when it is not already registered with it.
 * Removing the last listener unregisters it.
 */
package com.zalmefen.connect.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zalmefen.cleentertaainer.AppClass;

import java.util.ArrayList;

/**
 * This class detects Internet connectivity changes and notifies the
 * registered listeners.
 */

public class InternetConnectionListener {

	private static BroadcastReceiver receiver;
	private static ArrayList<OnInternetConnectionListener> listeners;
	/**
	 * Context the receiver is currently registered with, or null after unregisterReceiver. It is
	 * compared by identity, so a repeat add does not register the receiver twice with the same
	 * context.
	 */
	private static Context registeredWith;

	/**
	 * Each call adds the listener, keeping duplicates, and registers the one shared receiver with
	 * the application context if it is not registered with it yet.
	 */
	public static void addInternetReceiver(
			OnInternetConnectionListener connectionListener) {

		if (listeners == null) {
			listeners = new ArrayList<OnInternetConnectionListener>();
		}

		listeners.add(connectionListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		if (receiver == null) {
			receiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {

					if (listeners != null) {
						for (OnInternetConnectionListener listener : listeners) {
							listener.onConnectionChanged();
						}

					}

				}
			};
		}

		if (registeredWith != AppClass.getContext()) {
			AppClass.getContext().registerReceiver(receiver, filter);
			registeredWith = AppClass.getContext();
		}

	}

	public static void removeReceiver(OnInternetConnectionListener listener) {
		// remove drops only the first matching entry, so a listener added twice must be removed
		// twice before the list empties and the receiver is unregistered.
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
		if (listeners != null && listeners.size() == 0) {
			unregisterReceiver();
		}

	}

	public static void unregisterReceiver() {
		// Failures from the context are caught and printed, and registeredWith is still cleared
		// afterwards, so the next add registers the receiver again.
		try {
			AppClass.getContext().unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registeredWith = null;

	}

	public interface OnInternetConnectionListener {
		public void onConnectionChanged();
	}
}
