/*
 * Keeps the capability word as sourceBits; with a capability of 0x6, for example, bits 1 and 2 are
 * set, so sources 1 and 2 count as supported.
 */
package com.galsaza.model.m;

/**
 * The music sources a speaker supports: bit n is set when it supports the source with id n.
 * The list is the speaker's capability word; the two feature words travel with it.
 */
public final class FeatureBits {
    public final int sourceBits;

    public FeatureBits(int featureHigh, int featureLow, int capability) {
        this.sourceBits = capability;
    }
}
