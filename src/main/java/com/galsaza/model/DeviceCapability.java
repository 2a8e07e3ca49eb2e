/*
 * A holder that cannot be instantiated; its nested FeatureBits picks one capability word when it
 * is built.
 */
package com.galsaza.model;

/**
 * What a speaker's capability words say it can do.
 */
public final class DeviceCapability {

    private DeviceCapability() {
    }

    /**
     * The speaker's capability bits: the extended word when the speaker reports one, else the
     * plain word.
     */
    public static final class FeatureBits {
        public final int flags;

        public FeatureBits(int capability, int capabilityExt) {
            // Only -1 means absent: an extended word of 0 still wins. For example, (5, 0) gives
            // flags 0, while (5, -1) gives 5.
            this.flags = capabilityExt != -1 ? capabilityExt : capability;
        }
    }
}
