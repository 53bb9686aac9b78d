/*
 * Shows a welcome dialog that greets the user by first name and offers an ask-a-question action.
 * It can be closed only through its two buttons. The listener is told about the ask action, and
 * both buttons then cancel the dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;

public class DialogAskQuestionsExplanation extends Dialog implements View.OnClickListener {

    private TextView welcomeText;
    private FragmentActivity activity;
    private OnDialogClickListener clickListener;

    public DialogAskQuestionsExplanation(FragmentActivity context, OnDialogClickListener clickListener) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_ask_qus_explanation);
        activity = context;
        this.clickListener = clickListener;
        bindViews();
        setWelcomeMessage();
        // Back press and outside taps are disabled, so the close icon or the ask button are the
        // only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setWelcomeMessage() {
        String userName = LoginUserInfo.getFirstName(activity);
        // Without a stored first name the greeting keeps the layout's default text.
        if (userName != null) {
            welcomeText.setText(String.format(activity.getResources().getString(R.string.great_choice_user), userName));
        }
    }

    private void bindViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_ask_question).setOnClickListener(this);
        welcomeText = (TextView) findViewById(R.id.tv_welcome_note_ask);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            cancel();
        } else if (v.getId() == R.id.tv_ask_question) {
            // The listener is optional; the dialog is cancelled whether or not one was given.
            if (clickListener != null) {
                clickListener.onAskQuestionClick();
            }
            cancel();
        }
    }

    public static interface OnDialogClickListener {
        void onAskQuestionClick();
    }
}
