/*
 * Asks the user whether to allow location access, with three choices that all close the dialog.
 * Yes calls OnLocationPermissonListener.onRequestPermission before closing. Don't show stores 1
 * under the preference key "location_permission_dlg", and cancel simply closes. The back key and
 * outside touches cannot dismiss the dialog, so one of these choices must be made.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.AppSettingsPreference;

/**
 * The dialog to denote for the  Location Permission.
 */

public class DialogLocationPermission extends Dialog implements View.OnClickListener {

    private TextView yesView;
    private TextView cancelView;
    private TextView dontShowView;

    private OnLocationPermissonListener listener;

    public DialogLocationPermission(Context context, OnLocationPermissonListener listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_location_permission);
        this.listener = listener;

        // init views
        cancelView = (TextView) findViewById(R.id.textview_popup_cancel);
        cancelView.setOnClickListener(this);

        yesView = (TextView) findViewById(R.id.tv_yes_please);
        yesView.setOnClickListener(this);

        dontShowView = (TextView) findViewById(R.id.tv_popup_not_show);
        dontShowView.setOnClickListener(this);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }



    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            cancel();
        }
        else if (v == yesView) {
            // With a null listener the dialog still closes and nothing is requested.
            if (listener != null)
                listener.onRequestPermission();
            cancel();
        }
        else if (v == dontShowView) {
            AppSettingsPreference.setIntegerValueForKey("location_permission_dlg", 1);
            cancel();
        }
    }

    public interface OnLocationPermissonListener {
        void onRequestPermission();
    }
}
