/*
 * A yes/no confirmation dialog. "No" only cancels; "Yes" runs the listener, if there is one, then
 * cancels. No callback exists for the "No" choice, so callers learn only about a "Yes".
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

public class DialogCommonYesNo extends Dialog implements View.OnClickListener {

    public interface DialogYesNoSelection {
        public void onYesSelected();
    }

    private TextView tvYes, tvNo;
    /**
     * May be null; "Yes" then just closes the dialog, like "No".
     */
    private DialogYesNoSelection yesListener;

    public DialogCommonYesNo(Context context, String errorMessage, DialogYesNoSelection yesListener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.layout_popup_yes_no);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setText(errorMessage);
        tvYes = (TextView) findViewById(R.id.textview_popup_yes);
        tvYes.setOnClickListener(this);
        tvNo = (TextView) findViewById(R.id.textview_popup_no);
        tvNo.setOnClickListener(this);
        this.yesListener = yesListener;

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two fields set in the constructor.
        if (v == tvNo) {
            cancel();
        } else if (v == tvYes) {

            if (yesListener != null) yesListener.onYesSelected();
            cancel();
        }
    }

    public void showCommonDialog() {
        show();
    }
}
