package com.quavalio.utils;

import android.content.Context;

public class ConstantFunctions {

    /** Screen height in pixels, from the context's display metrics. */
    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
