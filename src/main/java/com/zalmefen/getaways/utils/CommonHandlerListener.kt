package com.zalmefen.getaways.utils

import android.content.Context
import android.os.Message

/**
 * Callbacks of CommonHandlerThread: started and done run on the creating thread around
 * onDoProcess, which runs on the worker thread; any other message arrives in onProcessUpdate.
 */
interface CommonHandlerListener {
    fun onProcessStarted(context: Context)
    fun onDoProcess(context: Context)
    fun onProcessDone(context: Context)
    fun onProcessUpdate(context: Context, msg: Message)
}
