// Stand-in for com.google.android.flexbox.FlexWrap (flexbox 1.x, not served; 3.x is AndroidX).
package com.google.android.flexbox;

/**
 * Whether items that do not fit go on a new line.
 */
public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
