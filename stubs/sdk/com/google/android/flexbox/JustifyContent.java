// Stand-in for com.google.android.flexbox.JustifyContent (flexbox 1.x, not served; 3.x is AndroidX).
package com.google.android.flexbox;

/**
 * Placement of the items along a line.
 */
public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
