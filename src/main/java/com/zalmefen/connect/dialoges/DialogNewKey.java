/*
 * Collects a key typed across three boxes of three characters each and hands the joined text to
 * the caller's listener on submit. The constructor inflates the layout, binds the buttons, then
 * builds the boxes, so createKeyBoxes must run after bindViews has found the container. Each box
 * gets a length filter and a watcher that moves focus forward once the box holds three characters.
 * Submit checks connectivity first, then marks each short box as selected, and calls the listener
 * only when all three boxes are full; cancel hides the keyboard and dismisses.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.utils.ConnectionDetector;

import java.util.ArrayList;

public class DialogNewKey extends Dialog implements View.OnClickListener {

	private TextView submitButton;
	private TextView cancelButton;
	private final Activity activity;
	/**
	 * Filled by createKeyBoxes in display order; the other methods index it 0 to 2 and expect
	 * exactly three entries.
	 */
	private ArrayList<EditText> keyBoxes;
	private LinearLayout boxesContainer;
	private OnVIPKeySelected listener;

	public DialogNewKey(final Activity activity, OnVIPKeySelected listener) {
		super(activity, R.style.dialog_style_animation);
		setContentView(R.layout.dialog_new_key_validation);
		this.activity = activity;
		this.listener = listener;
		bindViews();
		createKeyBoxes();
	}

	private void submit() {
		if (!ConnectionDetector.checkInternetConnection(activity)) {
			new DialogCommonError(activity, activity.getResources().getString(
					R.string.connection_down)).show();
			return;
		}
		if (isFieldsFields()) {
			String key = getVipText();
			listener.onVIPKeyEnterted(key);
		}

	}

	/**
	 * Joins the three boxes in order with no separator or trimming, e.g. "ABC", "DEF" and "GHI"
	 * give "ABCDEFGHI".
	 */
	public String getVipText() {
		String vipText = "";
		for (int i = 0; i < 3; i++) {
			EditText editText = keyBoxes.get(i);
			vipText += editText.getText();
		}
		return vipText;
	}

	/**
	 * Checks every box instead of stopping at the first short one, so each incomplete box gets its
	 * selected state set; the watcher clears that state when the box fills.
	 */
	public boolean isFieldsFields() {
		boolean valid = true;
		for (int i = 0; i < 3; i++) {
			if (keyBoxes.get(i).getText().length() != 3) {
				keyBoxes.get(i).setSelected(true);
				valid = false;
			}
		}
		return valid;
	}

	public interface OnVIPKeySelected {
		public void onVIPKeyEnterted(String key);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton)
			submit();
		else if (v == cancelButton) {
			EntertainerConstants.hideKeyboard(activity);
			dismiss();
		}
	}

	public void setupKeyListener(EditText editText) {
		// Caps each box at three characters, the same length that onTextChanged and isFieldsFields
		// test for.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s == null || s.length() < 3) {
					return;
				}
				// a full box moves focus to the next one, or closes the keyboard after the last
				for (int i = 0; i < 3; i++) {
					EditText ediText = keyBoxes.get(i);
					if (ediText.hasFocus()) {
						if (ediText.isSelected())
							ediText.setSelected(false);
						// Moves to the next index; after the third box it becomes 3, so focus is
						// cleared from the last box and the keyboard is hidden.
						i++;
						if (i < 3) {
							keyBoxes.get(i).requestFocus();
						} else {
							keyBoxes.get(i - 1).clearFocus();
							EntertainerConstants.hideKeyboard(activity);
						}
						break;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void bindViews() {
		submitButton = (TextView) findViewById(R.id.tv_submit);
		submitButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);
		boxesContainer = (LinearLayout) findViewById(R.id.ll_boxes_container);
	}

	private void createKeyBoxes() {
		boxesContainer.removeAllViews();
		// The weight sum of 3 matches the three boxes; spacers are added only between boxes (i <
		// 2), giving box, space, box, space, box.
		boxesContainer.setWeightSum(3.0F);
		keyBoxes = new ArrayList<EditText>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < 3; i++) {
			EditText editText = (EditText) inflater.inflate(
					R.layout.edittext_keyvalidation, boxesContainer, false);
			boxesContainer.addView(editText);
			keyBoxes.add(editText);
			setupKeyListener(editText);
			if (i < 2)
				boxesContainer.addView(inflater.inflate(R.layout.view_space,
						boxesContainer, false));
		}
	}
}
