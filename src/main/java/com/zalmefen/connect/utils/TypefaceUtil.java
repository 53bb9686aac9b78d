package com.zalmefen.connect.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of the system default typefaces (Typeface.DEFAULT, SERIF, SANS_SERIF, MONOSPACE,
 * named by its field name) with a font from the app's assets, so views using that family draw the
 * app font.
 */
public class TypefaceUtil {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        final Typeface customTypeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, customTypeface);
        } catch (NoSuchFieldException e) {
            ELog.logError("TypefaceUtil", e.toString());
        } catch (IllegalAccessException e) {
            ELog.logError("TypefaceUtil", e.toString());
        }
    }
}
