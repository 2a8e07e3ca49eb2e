/*
 * Reports which language the phone is set to and builds a language tag. Every check calls
 * Locale.getDefault() again, so results follow locale changes at runtime.
 */
package com.galsaza.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {

    public static final String MANUFACTURER = Build.MANUFACTURER;
    public static final String MODEL = Build.MODEL;

    /**
     * Needs language "zh" and country "cn", with the country lowercased first: zh_CN is true,
     * while zh_TW and bare zh are false.
     */
    public static boolean isChineseLocale() {
        if (Locale.getDefault().getLanguage().endsWith("zh")) {
            String country = Locale.getDefault().getCountry().toLowerCase();
            if (!TextUtils.isEmpty(country) && country.equals("cn")) return true;
        }
        return false;
    }

    public static boolean isTaiwanOrHongKongLocale() {
        if (Locale.getDefault().getLanguage().endsWith("zh")) {
            String country = Locale.getDefault().getCountry().toLowerCase();
            if (!TextUtils.isEmpty(country) && (country.equals("tw") || country.equals("hk"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * These tests look at the end of the language code, so any code ending in those letters
     * counts.
     */
    public static boolean isGermanLocale() {
        return Locale.getDefault().getLanguage().endsWith("de");
    }

    public static boolean isJapaneseLocale() {
        return Locale.getDefault().getLanguage().endsWith("ja");
    }

    public static boolean isKoreanLocale() {
        return Locale.getDefault().getLanguage().endsWith("ko");
    }

    public static boolean isItalianLocale() {
        return Locale.getDefault().getLanguage().endsWith("it");
    }

    public static boolean isPortugueseLocale() {
        return Locale.getDefault().getLanguage().endsWith("pt");
    }

    public static boolean isSpanishLocale() {
        // The code is uppercased before the test, so "es" matches.
        return Locale.getDefault().getLanguage().toUpperCase().endsWith("ES");
    }

    /**
     * These two test the start of the language code instead.
     */
    public static boolean isFrenchLocale() {
        return Locale.getDefault().getLanguage().startsWith("fr");
    }

    public static boolean isDutchLocale() {
        return Locale.getDefault().getLanguage().startsWith("nl");
    }

    /** The phone's language as an Accept-Language value, e.g. "en-US". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // With no country set, the result is the language code alone, e.g. "de".
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
