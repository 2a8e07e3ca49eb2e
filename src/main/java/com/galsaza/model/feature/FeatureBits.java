/*
 * Immutable; only the low word is stored, and the high and middle words are not kept.
 */
package com.galsaza.model.feature;

/**
 * A speaker's feature words, given high word first; value is the low word, whose bits the
 * screens test.
 */
public final class FeatureBits {
    public final int value;

    public FeatureBits(int high, int middle, int low) {
        this.value = low;
    }
}
