/*
 * Shows a session-expired notice whose title, detail and button text come from
 * Configuration.config. Pressing reload notifies the OK listener and dismisses the dialog.
 * Pressing back first tells the host activity through DialogOnBackListener, then lets the normal
 * back handling run.
 */
package com.zalmefen.getaways.dialoges

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.interfaces.DialogOnBackListener
import com.zalmefen.getaways.interfaces.DialogVisibleListener
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.models.configurationdata.Configuration

class DialogGetAwaySessionExpired(private val activity: Activity, private val okClickedListener: OnOkClickedListener) : Dialog(activity, R.style.dialog_style_simple_gta), View.OnClickListener {
    var dialogVisibleListener: DialogVisibleListener? = null

    init {
        setContentView(R.layout.dialog_getaway_session_expire_gta)
        findViewById<TextView>(R.id.btnReload).setOnClickListener(this)
        // If the configuration or its sessionExpired entry is null, the text is set to null, which
        // a TextView shows as empty.
        findViewById<TextView>(R.id.tvTitle).text = Configuration.config?.sessionExpired?.title
        findViewById<TextView>(R.id.tvDetail).text = Configuration.config?.sessionExpired?.detail
        findViewById<TextView>(R.id.btnReload).text = Configuration.config?.sessionExpired?.btnText
    }


    override fun onBackPressed() {
        (activity as DialogOnBackListener).onDialogOnBackPressed(true)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.zalmefen.getaways.R.id.btnReload -> {
                okClickedListener.onOkClicked()
                dismiss()
            }
        }
    }
}
