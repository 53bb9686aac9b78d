package com.zalmefen.getaways.dialoges

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R

/**
 * Read-only information, e.g. a room's cancellation policy: a title, a message and OK to close.
 */
class DialogInfo(context: Context, title: String, message: String) : Dialog(context, R.style.dialog_style_simple_gta) {

    init {
        setContentView(R.layout.dialog_getaway_alert_gta)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvDetail).text = message
        findViewById<View>(R.id.btnCancel).visibility = View.GONE
        findViewById<View>(R.id.divider_cancel).visibility = View.GONE
        findViewById<View>(R.id.btnOk).setOnClickListener { dismiss() }
    }
}
