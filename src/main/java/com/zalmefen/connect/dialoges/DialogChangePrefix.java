/*
 * Shows four editable endpoint prefixes, each prefilled from the matching WebservicesLinks getter.
 * Submitting stores the four texts in AppPreferences under the keys "prefix", "prefix_analytics",
 * "prefix_redemption" and "prefix_messaging", then closes the dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.utils.AppPreferences;

public class DialogChangePrefix extends Dialog implements View.OnClickListener {

    private TextView submitView;
    private EditText et_prefix, et_prefix_analytics, et_prefix_redemption, et_prefix_messaging;

    public DialogChangePrefix(Activity context) {
        super(context, R.style.dialog_style_simple);
        // Resize mode shrinks the window when the keyboard opens, so the lower fields stay
        // reachable instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_change_prefix);
        initViews();
    }

    private void initViews() {
        submitView = (TextView) findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this);
        et_prefix = (EditText) findViewById(R.id.et_prefix);
        et_prefix_analytics = (EditText) findViewById(R.id.et_prefix_analytics);
        et_prefix_redemption = (EditText) findViewById(R.id.et_prefix_redemption);
        et_prefix_messaging = (EditText) findViewById(R.id.et_prefix_messaging);
        // Prefilling with the current values means a submit with no edits writes the same values
        // back.
        et_prefix.setText(WebservicesLinks.getBaseAPIURL());
        et_prefix_analytics.setText(WebservicesLinks.getAnalyticsBaseUrl());
        et_prefix_redemption.setText(WebservicesLinks.getBaseAPIHistory());
        et_prefix_messaging.setText(WebservicesLinks.getAPIMessaging());
    }

    @Override
    public void onClick(View v) {
        if (v == submitView) {
            // Each text is stored exactly as typed, so an emptied field is saved as an empty
            // string. All four writes happen before cancel(), so closing never drops a value.
            AppPreferences.setValueForKey(AppClass.getContext(), "prefix", et_prefix.getText().toString());
            AppPreferences.setValueForKey(AppClass.getContext(), "prefix_analytics", et_prefix_analytics.getText().toString());
            AppPreferences.setValueForKey(AppClass.getContext(), "prefix_redemption", et_prefix_redemption.getText().toString());
            AppPreferences.setValueForKey(AppClass.getContext(), "prefix_messaging", et_prefix_messaging.getText().toString());
            cancel();
        }
    }
}
