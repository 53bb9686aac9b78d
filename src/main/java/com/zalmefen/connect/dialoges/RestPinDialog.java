/*
 * Collects a four-digit PIN twice through four fields, masking each entered digit as "*", and
 * saves it for the logged-in user when both entries match. onTextChanged appends digits to
 * enteredPin and moves focus forward, onKey drops the last digit on delete, and onFocusChange
 * keeps focus on the field that matches the digit count. All three read and write the shared
 * enteredPin, firstPin and isFirstEntry state. A match stores the PIN, notifies
 * OnPinCreatedListener and cancels the dialog; a mismatch shows an error and starts over from the
 * first entry. The header and prompt read reset or create depending on whether a PIN is stored.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;

public class RestPinDialog extends Dialog implements View.OnClickListener, TextWatcher,
		View.OnFocusChangeListener, DialogInterface.OnKeyListener {

	private EditText pinDigit1, pinDigit2, pinDigit3, pinDigit4;
	private ImageView closeImageView;
	private TextView notesTextView, forgotPinTextView;
	private String firstPin, confirmPin;
	private OnPinCreatedListener pinCreatedListener;
	/**
	 * True while the first of the two entries is being typed; it is set to false once four digits
	 * are in, and back to true by resetPinState.
	 */
	private boolean isFirstEntry = true;
	/**
	 * Holds the real digits typed so far, since the fields show only "*"; its length, from 0 to 4,
	 * decides which field gets focus.
	 */
	private String enteredPin = "";

	public RestPinDialog(Context context, boolean isRestPinCycle) {
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.layout_reset_code_dialog);
		setCanceledOnTouchOutside(true);
		initViews();
		// In a reset cycle, back and outside touches cannot cancel the dialog and the close button
		// is hidden, so it closes only through the cancel() after a matching PIN.
		if (isRestPinCycle) {
			setCancelable(false);
			closeImageView.setVisibility(View.GONE);
		}
		// Delete key presses reach onKey through this dialog-level listener.
		setOnKeyListener(this);

		// Both events are logged on every construction, whether or not the dialog is later shown.
		AnalyticsEventJsonHandler.logEvent(getContext(), "PIN Reset", "Open", true);
		AnalyticsEventJsonHandler.logEvent(getContext(), "PIN Reset", "reset_pin", false);
	}

	@Override
	public void onClick(View v) {
		if (v == closeImageView) {
			try {
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any view in the dialog's window gives the same window token, so pinDigit4 serves
				// for hiding the keyboard.
				imm.hideSoftInputFromWindow(pinDigit4.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cancel();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Whenever any field gains or loses focus, focus is pushed to the field for the next
		// digit: length 0 goes to field 1, 1 to field 2, 2 to field 3, and 3 or 4 to field 4.
		// Posting lets the current focus change finish first, so tapping field 3 with one digit
		// entered ends with focus on field 2.
		if (enteredPin.length() < 5) {
			if (enteredPin.length() == 0) {
				pinDigit1.post(new Runnable() {
					public void run() {
						pinDigit1.requestFocus();
					}
				});
			} else {
				if (enteredPin.length() == 1) {
					pinDigit1.post(new Runnable() {
						public void run() {
							pinDigit2.requestFocus();
						}
					});
				} else {
					if (enteredPin.length() == 2) {
						pinDigit2.post(new Runnable() {
							public void run() {
								pinDigit3.requestFocus();
							}
						});
					} else {
						if (enteredPin.length() == 3) {
							pinDigit3.post(new Runnable() {
								public void run() {
									pinDigit4.requestFocus();
								}
							});
						} else {
							if (enteredPin.length() == 4) {
								pinDigit4.post(new Runnable() {
									public void run() {
										pinDigit4.requestFocus();
									}
								});
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP &&
				keyCode == KeyEvent.KEYCODE_DEL &&
				event.getRepeatCount() == 0) {
			if (enteredPin.length() > 0)
				enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
			if (enteredPin.length() == 0) {
				pinDigit1.setText("");
				pinDigit2.setText("");
				pinDigit3.setText("");
				pinDigit4.setText("");
				pinDigit1.post(new Runnable() {
					public void run() {
						pinDigit1.requestFocus();
					}
				});
			} else if (enteredPin.length() == 1) {
				pinDigit1.setText("*");
				pinDigit2.setText("");
				pinDigit3.setText("");
				pinDigit4.setText("");
				pinDigit1.post(new Runnable() {
					public void run() {
						pinDigit2.requestFocus();
					}
				});
			} else if (enteredPin.length() == 2) {
				pinDigit1.setText("*");
				pinDigit2.setText("*");
				pinDigit3.setText("");
				pinDigit4.setText("");
				pinDigit2.post(new Runnable() {
					public void run() {
						pinDigit3.requestFocus();
					}
				});
			} else if (enteredPin.length() == 3) {
				pinDigit1.setText("*");
				pinDigit2.setText("*");
				pinDigit3.setText("*");
				pinDigit4.setText("");
				pinDigit3.post(new Runnable() {
					public void run() {
						pinDigit4.requestFocus();
					}
				});
			} else if (enteredPin.length() == 4) {
				pinDigit1.setText("*");
				pinDigit2.setText("*");
				pinDigit3.setText("*");
				pinDigit4.setText("*");
				pinDigit4.post(new Runnable() {
					public void run() {
						pinDigit4.requestFocus();
					}
				});
			}
			return true;
		}
		return false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// s is the field's whole text after the change, so setting a field to "*" below calls back
		// here with "*". That call is skipped, which keeps the mask out of enteredPin.
		if (enteredPin.length() < 5) {
			if (s.toString().equals("*") == false) {
				enteredPin += s;
				if (enteredPin.length() == 1) {
					pinDigit1.setText("*");
					pinDigit1.post(new Runnable() {
						public void run() {
							pinDigit2.requestFocus();
						}
					});
				} else {
					if (enteredPin.length() == 2) {
						pinDigit2.setText("*");
						pinDigit2.post(new Runnable() {
							public void run() {
								pinDigit3.requestFocus();
							}
						});
					} else {
						if (enteredPin.length() == 3) {
							pinDigit3.setText("*");
							pinDigit3.post(new Runnable() {
								public void run() {
									pinDigit4.requestFocus();
								}
							});
						} else {
							if (enteredPin.length() == 4) {
								pinDigit4.setText("*");
								pinDigit4.post(new Runnable() {
									public void run() {
										pinDigit4.requestFocus();
									}
								});
								// When the first entry is complete, the digits move to firstPin,
								// the fields and enteredPin are cleared, and the prompt switches
								// to confirmation. For example, typing 1, 2, 3, 4 keeps "1234" and
								// waits for the second entry.
								if (isFirstEntry) {
									firstPin = enteredPin;
									clearPinFields();
									notesTextView.setText(getContext().getResources().getString(R.string.please_confirm_pin));
									isFirstEntry = false;
									forgotPinTextView.setVisibility(View.VISIBLE);
								} else {
									confirmPin = enteredPin;
									// On a match, the PIN is saved under the current user id, the
									// listener is notified, then state is reset and the dialog
									// cancelled. For example, "1234" then "1234" saves "1234",
									// while "1234" then "1243" shows the mismatch error and
									// returns to the first entry.
									if (firstPin.equals(confirmPin)) {
										LoginUserInfo.setLoginUserPin(confirmPin, LoginUserInfo.getUserID(getContext()), getContext());
										if (pinCreatedListener != null) {
											pinCreatedListener.onPinCreated();
										}
										hideKeyboard();
										resetPinState();
										AnalyticsEventJsonHandler.logEvent(getContext(), "PIN Reset", "set_new_pin", false);
										cancel();
									} else {
										DialogCommonError commonError = new DialogCommonError(getContext(),
												getContext().getResources().getString(R.string.pin_mismatched));
										commonError.show();
										resetPinState();
									}
								}
							}
						}
					}
				}

			}
		}
	}

	public void setOnPinCreateListener(OnPinCreatedListener pinCreatedListener) {
		this.pinCreatedListener = pinCreatedListener;
	}

	public interface OnPinCreatedListener {
		void onPinCreated();
	}

	@Override
	public void show() {
		// The focus request and forced keyboard toggle are posted, so they run later on the UI
		// thread, once super.show() has put the window up and field 1 can take focus.
		hideKeyboard();
		try {
			pinDigit1.post(new Runnable() {
				public void run() {
					pinDigit1.requestFocusFromTouch();
					pinDigit1.requestFocus();
					InputMethodManager lManager = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					lManager.toggleSoftInputFromWindow(pinDigit1.getApplicationWindowToken(),
							InputMethodManager.SHOW_FORCED, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.show();
	}

	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(pinDigit4.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void clearPinFields() {
		// Listeners are detached while the fields are emptied so these setText calls do not
		// re-enter onTextChanged; enteredPin is cleared last.
		pinDigit1.removeTextChangedListener(this);
		pinDigit2.removeTextChangedListener(this);
		pinDigit3.removeTextChangedListener(this);
		pinDigit4.removeTextChangedListener(this);

		pinDigit1.setText("");
		pinDigit2.setText("");
		pinDigit3.setText("");
		pinDigit4.setText("");
		pinDigit4.post(new Runnable() {
			public void run() {
				pinDigit1.requestFocus();
			}
		});

		pinDigit1.addTextChangedListener(this);
		pinDigit2.addTextChangedListener(this);
		pinDigit3.addTextChangedListener(this);
		pinDigit4.addTextChangedListener(this);
		enteredPin = "";
	}

	private void resetPinState() {
		try {
			clearPinFields();
			firstPin = "";
			confirmPin = "";
			isFirstEntry = true;
			// A stored PIN of "0" is treated like no PIN, so the prompt asks to create rather than
			// reset; initViews applies the same test to the header.
			if (LoginUserInfo.getLoginUserPin(getContext()) != null && !LoginUserInfo.getLoginUserPin(getContext()).equals("0")) {
				notesTextView.setText(getContext().getResources().getString(R.string.please_reset_a_pin));
			} else {
				notesTextView.setText(getContext().getResources().getString(R.string.please_create_a_pin));
			}
			forgotPinTextView.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		closeImageView = (ImageView) findViewById(R.id.iv_close);
		closeImageView.setOnClickListener(this);
		notesTextView = (TextView) findViewById(R.id.tv_reset_code_notes);
		forgotPinTextView = (TextView) findViewById(R.id.tv_forget_rest_code);
		// Every field gets this dialog as both its text watcher and its focus listener, so typing
		// or focusing in any field runs the same shared logic.
		pinDigit1 = (EditText) findViewById(R.id.edittext_first_code_no_redeem);
		pinDigit1.addTextChangedListener(this);
		pinDigit1.setOnFocusChangeListener(this);
		pinDigit2 = (EditText) findViewById(R.id.edittext_sec_code_no_redeem);
		pinDigit2.addTextChangedListener(this);
		pinDigit2.setOnFocusChangeListener(this);
		pinDigit3 = (EditText) findViewById(R.id.edittext_third_code_no_redeem);
		pinDigit3.addTextChangedListener(this);
		pinDigit3.setOnFocusChangeListener(this);
		pinDigit4 = (EditText) findViewById(R.id.edittext_fourth_code_no_redeem);
		pinDigit4.addTextChangedListener(this);
		pinDigit4.setOnFocusChangeListener(this);

		TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
		if (LoginUserInfo.getLoginUserPin(getContext()) != null && !LoginUserInfo.getLoginUserPin(getContext()).equals("0")) {
			headerTitle.setText(getContext().getResources().getString(R.string.reset_pin));
			notesTextView.setText(getContext().getResources().getString(R.string.please_reset_a_pin));
		} else {
			headerTitle.setText(getContext().getResources().getString(R.string.create_pin));
			notesTextView.setText(getContext().getResources().getString(R.string.please_create_a_pin));
		}

		GTMController.pushOpenScreenEvent("create pin", "create_pin");
	}
}
