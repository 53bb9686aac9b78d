// Stand-in for com.google.android.flexbox.FlexLine (flexbox 1.x, not served; 3.x is AndroidX).
package com.google.android.flexbox;

/**
 * One line of a wrapped flex layout.
 */
public class FlexLine {
}
