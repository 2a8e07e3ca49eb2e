/*
 * A stateless test of one bit.
 */
package com.galsaza.model.feature;

/**
 * Tests one feature of a speaker.
 */
public final class FeatureChecker {

    private FeatureChecker() {
    }

    /** Whether bit n of the feature word is set. */
    public static boolean check(FeatureBits bits, int n) {
        // Example: value 5 (binary 101) and n 2 give 4 & 5 = 4, so true. Java takes the shift
        // count mod 32, so n 32 tests bit 0.
        return (bits.value & (1 << n)) != 0;
    }
}
