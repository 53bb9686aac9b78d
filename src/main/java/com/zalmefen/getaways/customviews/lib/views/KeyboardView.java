/*
 * A PIN keypad of eleven KeyboardButtonViews (digits 0 to 9 and clear) inflated from a layout.
 * Every key's click comes to onClick, which maps the clicked view's id to a KeyboardButtonEnum and
 * passes it to one shared KeyboardButtonClickedListener. The same listener is given to each key,
 * so it also hears each ripple end. The key list is built only when the view is created with
 * attributes outside edit mode, and setKeyboardButtonClickedListener walks that list.
 */
package com.zalmefen.getaways.customviews.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.customviews.lib.enums.KeyboardButtonEnum;
import com.zalmefen.getaways.customviews.lib.interfaces.KeyboardButtonClickedListener;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout implements View.OnClickListener {

  /**
   * Holds the keys in the order 0 to 9, then clear; it is null until setupButtons runs.
   */
  private List<KeyboardButtonView> buttons;
  /**
   * Shared by onClick and by each key's ripple-end callback.
   */
  private KeyboardButtonClickedListener listener;
  private Context context;

  public KeyboardView(Context context) {
    this(context, null);
  }

  public KeyboardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init(attrs, defStyleAttr);
  }

  private void init(AttributeSet attrs, int defStyle) {
    // Nothing is inflated in the layout editor or when the view is built from code without
    // attributes, so buttons stays null.
    if (attrs != null && !isInEditMode()) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflating into this returns this keyboard, with the layout's children attached to it.
      KeyboardView view = (KeyboardView) inflater.inflate(R.layout.view_keyboard_gta, this);
      setupButtons(view);
    }
  }

  @Override
  public void onClick(View v) {
    // Make sure the listener is set in order to handle the keyboard click
    if (listener == null) {
      // Clicks that arrive before a listener is set are dropped, not queued.
      return;
    }
    // Set the correct Keyboard event that was performed on the UI buttons
    switch (v.getId()) {
      case R.id.pin_code_button_0:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_0);
        break;
      case R.id.pin_code_button_1:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_1);
        break;
      case R.id.pin_code_button_2:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_2);
        break;
      case R.id.pin_code_button_3:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_3);
        break;
      case R.id.pin_code_button_4:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_4);
        break;
      case R.id.pin_code_button_5:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_5);
        break;
      case R.id.pin_code_button_6:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_6);
        break;
      case R.id.pin_code_button_7:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_7);
        break;
      case R.id.pin_code_button_8:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_8);
        break;
      case R.id.pin_code_button_9:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_9);
        break;
      case R.id.pin_code_button_clear:
        listener.onKeyboardClick(KeyboardButtonEnum.BUTTON_CLEAR);
        break;
    }
  }

  public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
    // This relies on setupButtons having already filled buttons.
    this.listener = listener;
    // Make sure every button has the correct listener
    for (KeyboardButtonView button : buttons) {
      // Each key reports its ripple end to the same listener, so the listener gets onKeyboardClick
      // from this class and onRippleAnimationEnd from the keys.
      button.setOnRippleAnimationEndListener(this.listener);
    }
  }

  private void setupButtons(KeyboardView keyboardView) {
    // A fresh list is built on each call, in the order that setKeyboardButtonClickedListener
    // walks. onClick maps by id, so this order does not change which enum is sent.
    buttons = new ArrayList<>();
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_0));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_1));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_2));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_3));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_4));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_5));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_6));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_7));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_8));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_9));
    buttons.add((KeyboardButtonView) keyboardView.findViewById(R.id.pin_code_button_clear));

    // Set All Button Listeners to this listener
    for (View v : buttons) {
      // Every key's click lands in onClick above.
      v.setOnClickListener(this);
    }
  }
}
