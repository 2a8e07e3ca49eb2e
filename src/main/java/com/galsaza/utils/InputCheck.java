/*
 * Decides whether a typed speaker name is acceptable, with a length test and a stricter test that
 * also limits the characters.
 */
package com.galsaza.utils;

/**
 * Checks names the user types for a speaker.
 */
public final class InputCheck {

    /** The longest name a speaker keeps. */
    private static final int MAX_NAME_LENGTH = 32;

    private InputCheck() {
    }

    /**
     * A name is valid when it is not empty and not longer than a speaker keeps.
     */
    public static boolean isValidName(String name) {
        // The length counts UTF-16 chars, so 32 pass and 33 do not; null is rejected before any
        // length is read.
        return name != null && name.length() > 0 && name.length() <= MAX_NAME_LENGTH;
    }

    /**
     * As isValidName, and only letters, digits, spaces, '-' and '_'.
     */
    public static boolean isValidNameStrict(String name) {
        // matches needs the whole name to fit the pattern.
        return isValidName(name) && name.matches("[A-Za-z0-9 _\\-]+");
    }
}
