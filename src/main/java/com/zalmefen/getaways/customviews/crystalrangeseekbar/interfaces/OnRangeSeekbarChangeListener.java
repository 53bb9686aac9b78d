package com.zalmefen.getaways.customviews.crystalrangeseekbar.interfaces;

/**
 * Told the two selected values whenever the user moves either thumb.
 */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
