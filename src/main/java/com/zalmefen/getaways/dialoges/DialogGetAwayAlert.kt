/*
 * Shows a simple alert with a title, detail text, an OK button and a cancel button that can be
 * hidden. Every constructor chains to the three-argument one, which fills in the text and wires
 * both buttons to onClick. The longer constructors then set the cancel button's visibility and
 * store a listener. Either button notifies the listener, if there is one, and then dismisses the
 * dialog.
 */
package com.zalmefen.getaways.dialoges

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.interfaces.OnOkClickedListener

class DialogGetAwayAlert : Dialog, View.OnClickListener {

    var okClickedListener: OnOkClickedListener? = null

    constructor(activity: Activity, title: String, detail: String, cancelBtnVisibility: Boolean, okClickedListener: OnOkClickedListener?) : this(activity, title, detail) {
        this.okClickedListener = okClickedListener
        applyCancelVisibility(cancelBtnVisibility)
    }

    constructor(activity: Activity, title: String, detail: String, cancelBtnVisibility: Boolean) : this(activity, title, detail) {
        applyCancelVisibility(cancelBtnVisibility)
    }

    /**
     * Without a visibility argument, the cancel button and its divider keep whatever visibility
     * the layout declares.
     */
    constructor(activity: Activity, title: String, detail: String) : super(activity, R.style.dialog_style_simple_gta) {
        setContentView(R.layout.dialog_getaway_alert_gta)

        findViewById<TextView>(R.id.tvDetail).text = detail

        // An empty title hides the title view instead of leaving a blank gap.
        if (title.isEmpty()) {
            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvTitle).text = title

        findViewById<TextView>(R.id.btnOk).setOnClickListener(this)
        findViewById<TextView>(R.id.btnCancel).setOnClickListener(this)
    }

    /**
     * The divider follows the cancel button's visibility in both branches.
     */
    private fun applyCancelVisibility(cancelBtnVisibility: Boolean) {
        if (cancelBtnVisibility) {
            findViewById<TextView>(R.id.btnCancel).visibility = View.VISIBLE
            findViewById<View>(R.id.divider_cancel).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.btnCancel).visibility = View.GONE
            findViewById<View>(R.id.divider_cancel).visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zalmefen.getaways.R.id.btnOk -> {
                if (okClickedListener != null) {
                    okClickedListener?.onOkClicked()
                }
                dismiss()
            }
            com.zalmefen.getaways.R.id.btnCancel -> {
                if (okClickedListener != null) {
                    okClickedListener?.onCancelClicked()
                }
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Can be called after construction because the views are already inflated.
     */
    fun setOkBtnText(text: String) {
        findViewById<TextView>(R.id.btnOk).text = text
    }

    fun setCancelBtnText(text: String) {
        findViewById<TextView>(R.id.btnCancel).text = text
    }
}
