/*
 * Runs a listener's work on a background thread and reports its progress on the thread that built
 * the object. run() posts message 0, calls onDoProcess on the worker thread, then posts 1.
 * HandlerCallBacks maps 0 to onProcessStarted, 1 to onProcessDone, and any other code to
 * onProcessUpdate.
 */
package com.zalmefen.getaways.utils

import android.content.Context
import android.os.Handler
import android.os.Message

internal class CommonHandlerThread(var context: Context, var commonHandlerListener: CommonHandlerListener) : Thread() {
    var handlerCallBacks: Handler? = (Handler())
    internal var handler: Handler? = null


    init {
        // Handler(callback) binds to the constructing thread's Looper, so the object must be
        // created on a thread that has one, usually the main thread.
        handlerCallBacks = Handler(HandlerCallBacks())
    }

    override fun run() {
        // Posted rather than called, so onProcessStarted may run after onDoProcess has already
        // begun.
        handlerCallBacks?.sendEmptyMessage(0)
        commonHandlerListener.onDoProcess(context)
        handlerCallBacks?.sendEmptyMessage(1)
    }

    internal inner class HandlerCallBacks : Handler.Callback {
        override fun handleMessage(msg: Message?): Boolean {
            if (msg != null && msg!!.what == 0) {
                ELog.logDebug("Started:", "=" + msg.what)
                commonHandlerListener.onProcessStarted(context)
            } else if (msg != null && msg!!.what == 1) {
                ELog.logDebug("Done:", "=" + msg.what)
                commonHandlerListener.onProcessDone(context)
            } else {
                ELog.logDebug("Process Update:", "=" + msg?.what)
                if (msg == null) throw NullPointerException()
                commonHandlerListener.onProcessUpdate(context, msg)
            }
            return true
        }
    }

}
