/*
 * Static checks on strings that accept null: emptiness, blankness after trimming, and e-mail shape
 * using Android's Patterns.EMAIL_ADDRESS, which must match the whole text.
 */
package com.galsaza.view.alarm.util;

import android.util.Patterns;

/**
 * 字符串工具
 */
public final class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String str) {
        // trim removes only characters up to U+0020, so other Unicode spaces count as content.
        return str == null || str.trim().length() == 0;
    }

    /**
     * True for an e-mail address of the usual form name@host.domain.
     */
    public static boolean isValidEmail(String str) {
        return str != null && Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }
}
