package app.ads.core;

/** Bit masks of the last N results of the success-rate window: MASK_RECORD_GROUP[n] keeps the lowest n bits. */
public final class BitMasks {
    public static final int[] MASK_RECORD_GROUP = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            MASK_RECORD_GROUP[i] = (1 << i) - 1;
        }
    }

    private BitMasks() {
    }
}
