package com.zalmefen.connect.comunicationutils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks for the request forms.
 */
public class EUtils {

    /**
     * True for non-empty text shaped like an e-mail address.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
