/*
 * A stateless helper that guards against null and trims, so "  Jazz " becomes "Jazz".
 */
package com.galsaza.view.dlg;

/**
 * Titles as the lists show them.
 */
public final class TitleFormatter {

    /** The title without surrounding blanks; "" when there is none. */
    public static String format(String title) {
        return title == null ? "" : title.trim();
    }
}
