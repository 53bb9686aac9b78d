package com.zalmefen.connect.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

/**
 * The page dots of CirclePageIndicatorWhite drawn in dark grey, for pagers on a light background.
 */
public class CirclePageIndicator extends CirclePageIndicatorWhite {

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint tint = new Paint();
        tint.setColorFilter(new PorterDuffColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN));
        setLayerType(LAYER_TYPE_HARDWARE, tint);
    }
}
