/*
 * A success message dialog with one OK view, an optional title and an optional done listener.
 * Tapping OK runs the listener, if set, then cancels the dialog. The title constructors show the
 * title row only when the title has non-blank text and hide it otherwise.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

public class DialogCommonSuccess extends Dialog implements View.OnClickListener {


    /**
     * Called once per OK tap, before the dialog is cancelled.
     */
    public interface OnDoneClickListener
    {
        void onDoneClicked();
    }

    /**
     * onClick matches this exact view to decide whether OK was tapped.
     */
    private TextView tv_ok;
    /**
     * Stays null in the constructors without a listener, in which case OK only closes the dialog.
     */
    private OnDoneClickListener doneClickListener;


    public DialogCommonSuccess(Context context, String message) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_success);
        TextView textViewMsg = (TextView) findViewById(R.id.textview_error_message);
        textViewMsg.setText(message);
        tv_ok = (TextView) findViewById(R.id.textview_popup_ok);
        tv_ok.setOnClickListener(this);
    }


    public DialogCommonSuccess(Context context, String message, OnDoneClickListener doneClickListener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_success);
        TextView textViewMsg = (TextView) findViewById(R.id.textview_error_message);
        textViewMsg.setText(message);
        tv_ok = (TextView) findViewById(R.id.textview_popup_ok);
        tv_ok.setOnClickListener(this);
        this.doneClickListener=doneClickListener;
    }


    /**
     * The title row is hidden when the title is null or blank. For example, "  " trims to "" and
     * sets the view to GONE; "Done" is shown.
     */
    public DialogCommonSuccess(Context context, String message, String title) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_success);
        TextView textViewMsg = (TextView) findViewById(R.id.textview_error_message);
        textViewMsg.setText(message);
        tv_ok = (TextView) findViewById(R.id.textview_popup_ok);
        tv_ok.setOnClickListener(this);
        // The title id comes from com.garravio.R, so dialog_common_success must contain it, or
        // tvTitle is null and the next line throws.
        TextView tvTitle = (TextView) findViewById(com.garravio.R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        if (title != null && !title.trim().equalsIgnoreCase("")) tvTitle.setText(title);
        else tvTitle.setVisibility(View.GONE);
    }

    public DialogCommonSuccess(Context context, String message, String title, OnDoneClickListener doneClickListener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_success);
        TextView textViewMsg = (TextView) findViewById(R.id.textview_error_message);
        textViewMsg.setText(message);
        tv_ok = (TextView) findViewById(R.id.textview_popup_ok);
        tv_ok.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(com.garravio.R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        if (title != null && !title.trim().equalsIgnoreCase("")) tvTitle.setText(title);
        else tvTitle.setVisibility(View.GONE);
        this.doneClickListener=doneClickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener fires before cancel(), while the dialog is still showing.
        if (v == tv_ok) {
            if(doneClickListener!=null)
                doneClickListener.onDoneClicked();
            cancel();
        }
    }
}
