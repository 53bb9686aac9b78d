package com.zalmefen.connect.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Callbacks of ThreadHandlers: the onDoProcess forms run on the worker thread, the others on the
 * thread that built the ThreadHandlers. Every callback does nothing unless overridden.
 */
public abstract class OnThreadHandlerListener {

	public void onProcessStarted(Context context) {
	}

	public void onProcessStarted(Context context, Object data) {
	}

	public void onDoProcess(Context context) {
	}

	public void onDoProcess(Context context, Object data) {
	}

	public void onDoProcess(Context context, Object data, Handler handler) {
	}

	public void onProcessUpdate(Context context, Message message) {
	}

	public void onProcessDone(Context context) {
	}

	public void onProcessDone(Context context, Object data) {
	}
}
