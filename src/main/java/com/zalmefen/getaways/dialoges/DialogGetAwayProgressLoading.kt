package com.zalmefen.getaways.dialoges

import android.app.Activity
import android.app.Dialog
import com.zalmefen.getaways.R

/**
 * Just a styled dialog with the loading layout. Back and outside-touch behaviour follow the Dialog
 * defaults and the style.
 */
class DialogGetAwayProgressLoading(activity: Activity) : Dialog(activity, R.style.progress_dialog_style_gta) {
    init {
        //This is the layout xml file that represents your dialog
        setContentView(R.layout.dialog_progress_loading_gta)
    }
}
