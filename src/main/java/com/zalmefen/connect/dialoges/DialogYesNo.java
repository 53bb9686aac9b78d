/*
 * Confirmation dialog with a title, a message and yes and no buttons; either button notifies the
 * optional listener, then cancels the dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

public class DialogYesNo extends Dialog implements View.OnClickListener {
    private TextView yesView;
    private TextView noView;
    private OnYesNoClickListner clickListener;
    public DialogYesNo(Context context, String title, String message, OnYesNoClickListner listner) {
        // Uses the simple dialog style rather than the animated one the other dialogs use.
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_yes_no);
        clickListener = listner;
        yesView = (TextView)findViewById(R.id.textview_yes);
        yesView.setOnClickListener(this);
        noView = (TextView) findViewById(R.id.textview_no);
        noView.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.textview_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        TextView messageView = (TextView) findViewById(R.id.textview_msg);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }


    @Override
    public void onClick(View view) {
        if (view == yesView) {
            // The listener runs before cancel, so it sees the dialog still open; cancel also fires
            // any cancel listener set on the dialog.
            if (clickListener!=null) clickListener.onYesClicked();
            cancel();
        } else if (view == noView) {
            if (clickListener!=null) clickListener.onNoClicked();
            cancel();
        }
    }
    public  interface OnYesNoClickListner {
        void onYesClicked();
        void onNoClicked();
    }

    /**
     * Only shows the dialog; the title and message were already set in the constructor.
     */
    public void showCommonDialog() {
        show();
    }
}
