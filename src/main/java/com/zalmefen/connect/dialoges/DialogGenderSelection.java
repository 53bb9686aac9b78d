/*
 * Shows a two-option gender chooser and reports the chosen option's text to a callback. Tapping an
 * option highlights it, shows its check mark and stores its trimmed label. Done passes that label
 * to the listener, which receives null if no option was tapped, and cancel closes without
 * reporting.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

public class DialogGenderSelection extends Dialog implements View.OnClickListener {

    private TextView maleView;
    private TextView femaleView;
    private ImageView maleCheck;
    private ImageView femaleCheck;
    private GenderSelection listener;
    private String title;
    private Context context;
    /**
     * Holds the label text of the last tapped option rather than a code, so the value sent depends
     * on the layout's text; null until a tap.
     */
    private String selectedGender;

    public DialogGenderSelection(Context context, String title, GenderSelection listener) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_gender_selection);
        this.title = title;
        this.context = context;
        this.listener = listener;
        bindViews();
    }

    private void bindViews() {
        ((TextView) findViewById(com.garravio.R.id.tv_title)).setText(title);
        femaleCheck = (ImageView) findViewById(R.id.iv_female);
        // Both check marks start hidden so nothing appears selected until the user taps an option.
        femaleCheck.setVisibility(View.GONE);
        maleCheck = (ImageView) findViewById(R.id.iv_male);
        maleCheck.setVisibility(View.GONE);
        findViewById(R.id.tv_male).setOnClickListener(this);
        femaleView = (TextView) findViewById(R.id.tv_female);
        femaleView.setOnClickListener(this);
        maleView = (TextView) findViewById(R.id.tv_male);
        findViewById(R.id.tv_done).setOnClickListener(this);
        maleView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void selectFemale() {
        // Selection is shown by a light grey background on the chosen row and a transparent one on
        // the other, so switching options always clears the previous highlight.
        femaleView.setBackgroundColor(Color.LTGRAY);
        maleView.setBackgroundColor(ContextCompat.getColor(context, com.quavalio.R.color.transparent));
        selectedGender = femaleView.getText().toString().trim();
        maleCheck.setVisibility(View.GONE);
        femaleCheck.setVisibility(View.VISIBLE);
    }

    private void selectMale() {
        maleView.setBackgroundColor(Color.LTGRAY);
        femaleView.setBackgroundColor(ContextCompat.getColor(context, com.quavalio.R.color.transparent));
        selectedGender = maleView.getText().toString().trim();
        maleCheck.setVisibility(View.VISIBLE);
        femaleCheck.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_male) {
            selectMale();
        } else if (v.getId() == R.id.tv_female) {
            selectFemale();
        } else if (v.getId() == R.id.tv_done) {
            if (listener != null) {
                listener.onGenderSeleted(selectedGender);
                dismiss();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel closes without calling the listener, so the caller keeps whatever value it
            // had.
            dismiss();
        }
    }

    /**
     * Receives the trimmed label of the chosen option, or null when done is pressed with no
     * selection.
     */
    public interface GenderSelection {
        void onGenderSeleted(String gender);
    }
}
