// Stand-in for com.google.android.flexbox.FlexDirection (flexbox 1.x, not served; 3.x is AndroidX).
package com.google.android.flexbox;

/**
 * Main axis of a flex layout.
 */
public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
