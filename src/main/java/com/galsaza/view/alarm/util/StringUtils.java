package com.galsaza.view.alarm.util;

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
}
