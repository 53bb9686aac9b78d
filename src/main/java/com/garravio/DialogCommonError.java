/*
 * Shows a message in a dialog with OK, Yes and No buttons. The two-argument constructor keeps the
 * layout's own button visibility and sets no listener; the three-argument one shows Yes and No and
 * hides OK. Every button click informs the listener, when there is one, and then cancels the
 * dialog.
 */
package com.garravio;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DialogCommonError extends Dialog implements View.OnClickListener {

    private TextView okButton;
    private TextView yesButton;
    private TextView noButton;
    private OnDoneClickListner doneClickListener;

    public DialogCommonError(Context context, String errorMessage) {
        super(context, R.style.cuckoo_dialog_style_simple);
        setContentView(R.layout.dialog_common_error);

        TextView errorTextView = findViewById(R.id.textview_error_message);
        errorTextView.setText(errorMessage);

        okButton = findViewById(R.id.textview_popup_ok);
        okButton.setOnClickListener(this);

        yesButton = findViewById(R.id.textview_popup_yes);
        yesButton.setOnClickListener(this);

        noButton = findViewById(R.id.textview_popup_no);
        noButton.setOnClickListener(this);
    }

    /**
     * Callbacks for the three buttons; onDoneClicked belongs to the OK button.
     */
    public interface OnDoneClickListner {
        public void onDoneClicked();
        public void onYesClicked();
        public void onNoClicked();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the stored views, and clicks on any other view do
        // nothing.
        if (v == okButton) {
            if (doneClickListener != null) {
                doneClickListener.onDoneClicked();
            }

            // Cancels the dialog even when no listener is set.
            cancel();
        } else if (v == yesButton) {
            if (doneClickListener != null) {
                doneClickListener.onYesClicked();
            }

            cancel();
        } else if (v == noButton) {
            if (doneClickListener != null) {
                doneClickListener.onNoClicked();
            }

            cancel();
        }
    }

    public DialogCommonError(Context context, String errorMessage, OnDoneClickListner doneClickListener) {
        super(context, R.style.cuckoo_dialog_style_simple);
        setContentView(R.layout.dialog_common_error);

        TextView errorTextView = findViewById(R.id.textview_error_message);
        errorTextView.setText(errorMessage);

        okButton = findViewById(R.id.textview_popup_ok);
        okButton.setOnClickListener(this);
        this.doneClickListener = doneClickListener;

        yesButton = findViewById(R.id.textview_popup_yes);
        yesButton.setOnClickListener(this);

        noButton = findViewById(R.id.textview_popup_no);
        noButton.setOnClickListener(this);

        // Turns the dialog into a yes/no choice; OK is hidden, so onDoneClicked cannot fire from
        // this constructor's dialog.
        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
    }
}
