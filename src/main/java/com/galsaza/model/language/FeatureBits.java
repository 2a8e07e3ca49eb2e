/*
 * Wraps one immutable int of language bits; a speaker with English and French, for example,
 * carries 4 | 0x40 = 0x44.
 */
package com.galsaza.model.language;

/**
 * The prompt languages a speaker can speak, one bit each: 2 Chinese, 4 English, 8 German,
 * 0x20 Spanish, 0x40 French, 0x80 Portuguese, 0x100 Italian.
 */
public final class FeatureBits {
    public final int bits;

    public FeatureBits(int bits) {
        this.bits = bits;
    }
}
