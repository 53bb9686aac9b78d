// Stand-in for MPAndroidChart v2 (com.github.PhilJay:MPAndroidChart, not served by Maven Central).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
