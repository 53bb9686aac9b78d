/*
 * A keypad key that inflates its own layout, shows the label and icon given in XML attributes, and
 * hosts a ripple view that reports to this view when its animation finishes. That completion is
 * forwarded to a KeyboardButtonClickedListener set from outside. Touches that reach this layout
 * are fed to its own onTouchEvent and still passed on to the children.
 */
package com.zalmefen.getaways.customviews.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.customviews.RippleView;
import com.zalmefen.getaways.customviews.lib.interfaces.KeyboardButtonClickedListener;

public class KeyboardButtonView extends RelativeLayout implements RippleView.OnRippleCompleteListener {

  private RippleView rippleView;
  private KeyboardButtonClickedListener listener;
  /**
   * Kept for the theme and inflater lookups in initAttributes.
   */
  private Context context;

  public KeyboardButtonView(Context context) {
    this(context, null);
  }

  public KeyboardButtonView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KeyboardButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initAttributes(attrs, defStyleAttr);
  }

  private void initAttributes(AttributeSet attributes, int defStyle) {
    // With no attributes, or inside the layout editor, nothing is inflated and rippleView stays
    // null, so the key has no children.
    if (attributes != null && !isInEditMode()) {
      // Values are resolved against the theme and the given default style attribute.
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributes, R.styleable.KeyboardButtonViewGTA, defStyle, 0);
      String label = typedArray.getString(R.styleable.KeyboardButtonViewGTA_lp_keyboard_button_text_gta);
      Drawable drawable = typedArray.getDrawable(R.styleable.KeyboardButtonViewGTA_lp_keyboard_button_image_gta);
      // The ripple stays enabled when the attribute is absent.
      boolean rippleEnabled = typedArray.getBoolean(R.styleable.KeyboardButtonViewGTA_lp_keyboard_button_ripple_enabled_gta, true);

      // Inflating with this as root attaches the layout's children to this view and returns this
      // view, which is why the result can be cast to KeyboardButtonView.
      RelativeLayout view = (KeyboardButtonView) ((LayoutInflater)
          context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(R.layout.view_keyboard_button_gta, this);
      if (label != null) {
        TextView tv = (TextView) view.findViewById(R.id.keyboard_button_textview);
        if (tv != null) {
          tv.setText(label);
        }
      }
      if (drawable != null) {
        ImageView iv = (ImageView) view.findViewById(R.id.keyboard_button_imageview);
        if (iv != null) {
          iv.setImageDrawable(drawable);
          // The icon is shown only when a drawable was supplied.
          iv.setVisibility(VISIBLE);
        }
      }
      rippleView = (RippleView) view.findViewById(R.id.pin_code_keyboard_button_ripple);
      rippleView.setOnRippleCompleteListener(this);
      // A disabled ripple is made INVISIBLE rather than GONE, so it keeps its space in the layout.
      if (rippleView != null && !rippleEnabled) {
        rippleView.setVisibility(INVISIBLE);
      }
    }
  }

  @Override
  public void onComplete(RippleView rippleView) {
    // Notify the listener once the ripple animation has finished
    if (listener != null) {
      // The listener hears of the key only when the ripple ends, not at the moment of the touch.
      listener.onRippleAnimationEnd();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Handle the touch here for the ripple without taking it away from the children
    onTouchEvent(ev);
    // Returning false lets the event carry on to the child views, so they still get the touch.
    return false;
  }

  public void setOnRippleAnimationEndListener(KeyboardButtonClickedListener listener) {
    // Replaces any earlier listener; passing null stops the notifications.
    this.listener = listener;
  }
}
