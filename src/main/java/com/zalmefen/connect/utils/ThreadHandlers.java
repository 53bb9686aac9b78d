/*
 * Runs all three onDoProcess overloads of one listener in turn on a new thread. The work is
 * bracketed by start and done messages posted to a Handler bound to the constructing thread's
 * looper, and the matching listener callbacks run there.
 */
package com.zalmefen.connect.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * This thread runs the listener's work in the background and reports start,
 * progress and completion through a handler.
 */
public class ThreadHandlers extends Thread {

	private Handler handler = new Handler(new HandlerMessageCallback());
	private Context context;
	/**
	 * Optional payload handed to the data overloads; it stays null with the two-argument
	 * constructor.
	 */
	private Object data;
	private OnThreadHandlerListener listener;

	public ThreadHandlers(Context context, OnThreadHandlerListener listener) {
		this.context = context;
		this.listener = listener;

	}

	public Handler getThreadHandler() {
		return handler;
	}

	public void run() {
		handler.sendEmptyMessage(0);
		listener.onDoProcess(context);
		listener.onDoProcess(context, data);
		listener.onDoProcess(context, data, handler);
		handler.sendEmptyMessage(1);
	}

	/**
	 * Any message whose what is neither 0 nor 1 reaches onProcessUpdate, including messages the
	 * listener posts to the handler passed into onDoProcess.
	 */
	public void sendProgressUpdate() {
		if (handler != null) {
			handler.sendEmptyMessage(2);
		}
	}

	public ThreadHandlers(Context context, Object data,
			OnThreadHandlerListener listener) {
		this(context, listener);
		this.data = data;
	}

	private class HandlerMessageCallback implements Handler.Callback {

		@Override
		public boolean handleMessage(Message message) {

			if (message.what == 0) {
				ELog.logDebug("Started:", "=" + message.what);
				listener.onProcessStarted(context);
				listener.onProcessStarted(context, data);
			} else if (message.what == 1) {
				ELog.logDebug("Done:", "=" + message.what);
				listener.onProcessDone(context);
				listener.onProcessDone(context, data);
			} else {
				listener.onProcessUpdate(context, message);
			}

			return true;
		}

	}

}
