package com.zalmefen.getaways.customviews.lib.interfaces;

import com.zalmefen.getaways.customviews.lib.enums.KeyboardButtonEnum;

/**
 * Told which pin pad key was pressed, and when a key's ripple has finished.
 */
public interface KeyboardButtonClickedListener {
    void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum);

    void onRippleAnimationEnd();
}
