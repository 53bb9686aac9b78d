/*
 * A message dialog with an OK view and a secondary button that starts hidden. Its constructors
 * differ in how the message is rendered (plain text, with a title, as HTML, or as a ready-made
 * Spanned) and in whether a done listener or a custom OK background is set. Tapping OK runs the
 * listener, if there is one, then cancels the dialog. onClick compares only against the OK view,
 * so the secondary button, although registered, causes no action here. Callers may relabel the
 * buttons with setBtnTxt and setSecondaryBtnTxt before calling showCommonDialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

public class DialogCommonError extends Dialog implements View.OnClickListener {

    /**
     * onClick recognises the OK view by identity, so this field must hold the same view that is
     * wired to the listener.
     */
    private TextView tvOk;
    /**
     * Left null by the constructors that take no listener; onClick checks for null before calling
     * it.
     */
    private OnDoneClickListner onDoneClickListner;
    /**
     * It becomes visible only through setSecondaryBtnTxt with non-empty text.
     */
    private Button secondaryButton;

    /**
     * Called once per OK tap, before the dialog is cancelled.
     */
    public interface OnDoneClickListner {
        public void onDoneClicked();
    }

    /**
     * Plain message with no listener, so OK only closes the dialog.
     */
    public DialogCommonError(Context context, String errorMessage) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_error);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setText(errorMessage);
        tvOk = (TextView) findViewById(R.id.textview_popup_ok);
        tvOk.setOnClickListener(this);
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);
    }

    public DialogCommonError(Context context, String errorMessage, OnDoneClickListner onDoneClickListner) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_error);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setText(errorMessage);
        tvOk = (TextView) findViewById(R.id.textview_popup_ok);
        tvOk.setOnClickListener(this);
        this.onDoneClickListner = onDoneClickListner;
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * The Drawable becomes the OK view's background.
     */
    public DialogCommonError(Context context, String errorMessage, Drawable okBackground, OnDoneClickListner onDoneClickListner) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_error);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setText(errorMessage);
        tvOk = (TextView) findViewById(R.id.textview_popup_ok);
        tvOk.setBackground(okBackground);
        tvOk.setOnClickListener(this);
        this.onDoneClickListner = onDoneClickListner;
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * The title row is made visible unconditionally, so a null or empty title still takes up the
     * row, with no text in it.
     */
    public DialogCommonError(Context context, String errorMessage, String title) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_error);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setText(errorMessage);
        tvOk = (TextView) findViewById(R.id.textview_popup_ok);
        tvOk.setOnClickListener(this);
        // The title id comes from com.garravio.R, so the layout must contain that id. Without it,
        // tvTitle is null and this line throws.
        TextView tvTitle = (TextView) findViewById(com.garravio.R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * Html.fromHtml is applied whether or not isHtml is set; the flag only controls newline
     * handling. For example, "a\nb" with isHtml true becomes "a<br>b" and renders on two lines.
     * With isHtml false, HTML parsing treats the newline as whitespace and shows "a b".
     */
    public DialogCommonError(Context context, String errorMessage, String title, boolean isHtml) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_error);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message_spanned);
        TextView tvPlainMsg = (TextView) findViewById(R.id.textview_error_message);
        // The plain view is hidden and the spanned view shown, so only the parsed text appears.
        tvPlainMsg.setVisibility(View.GONE);
        tvMsg.setVisibility(View.VISIBLE);
        // LinkMovementMethod makes anchors in the parsed text respond to taps; links are drawn in
        // holo blue dark.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setLinkTextColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        if (isHtml)
            errorMessage = errorMessage.replace("\\n", "<br>").replace("\n", "<br>");
        Spanned text = Html.fromHtml(errorMessage);
        tvMsg.setText(text);
        tvOk = (TextView) findViewById(R.id.textview_popup_ok);
        tvOk.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(com.garravio.R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * A Spanned message keeps its styling, and setting the movement method lets any links in it
     * respond to taps.
     */
    public DialogCommonError(Context context, Spanned errorMessage) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_common_error);
        TextView tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setText(errorMessage);
        tvMsg = (TextView) findViewById(R.id.textview_error_message);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvOk = (TextView) findViewById(R.id.textview_popup_ok);
        tvOk.setOnClickListener(this);
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before cancel(), so it still sees the dialog open.
        if (v == tvOk) {
            if (onDoneClickListner != null)
                onDoneClickListner.onDoneClicked();
            cancel();
        }
    }

    /**
     * A null or empty label keeps the layout's default text.
     */
    public void setBtnTxt(String btnTxt) {
        if (!TextUtils.isEmpty(btnTxt) && tvOk != null)
            tvOk.setText(btnTxt);
    }

    /**
     * This is the only place the secondary button is made visible. A null or empty label leaves it
     * hidden.
     */
    public void setSecondaryBtnTxt(String btnTxt) {
        if (!TextUtils.isEmpty(btnTxt) && secondaryButton != null) {
            secondaryButton.setText(btnTxt);
            secondaryButton.setVisibility(View.VISIBLE);
        }
    }

    public void showCommonDialog() {
        show();
    }
}
