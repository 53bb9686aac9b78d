// Stand-in for MPAndroidChart v2 (com.github.PhilJay:MPAndroidChart, not served by Maven Central): one y value at an x index.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }
}
