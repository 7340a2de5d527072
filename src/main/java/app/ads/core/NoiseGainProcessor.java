/*
 * Pairs the two audio steps with their handle fields and settings. Nsx copies the input samples to
 * the output, and Agc multiplies 16-bit samples by a per-handle gain. A caller creates a handle,
 * initialises and configures it, processes buffers, then frees it. Agc rejects any handle it did
 * not create or has already freed with -1.
 */
package app.ads.core;

import java.util.HashMap;
import java.util.Map;

/** Noise suppression (nsx) is a plain pass-through stand-in for the native WebRTC NSx library; gain control (agc) is real. */
public class NoiseGainProcessor {
    public final Nsx nsx = new Nsx();
    public final Agc agc = new Agc();
    public long nsxHandle;
    public long agcHandle;
    public int sampleRate;
    public int nsxPolicy;

    public static class Nsx {
        /**
         * Create always returns 1, and init, policy and free always return 0, so every handle
         * value is accepted.
         */
        public long nsxCreate() { return 1L; }
        public int nsxInit(long handle, int sampleRate) { return 0; }
        public int nsxSetPolicy(long handle, int policy) { return 0; }
        public int nsxProcess(long handle, short[] in, int bands, short[] out) {
            // Copies only as many samples as the shorter array holds, and bands is not used.
            System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
            return 0;
        }
        public int nsxFree(long handle) { return 0; }
    }

    /** Digital gain of compressionGaindB with clipping to the 16-bit range. */
    public static class Agc {
        /**
         * Maps each live handle to a linear gain factor. Handles count up from 1, so 0 is never a
         * valid handle.
         */
        private final Map<Long, Float> gains = new HashMap<>();
        private long next = 1;

        /**
         * A new handle starts at gain 1, so processing before agcSetConfig leaves samples
         * unchanged.
         */
        public synchronized long agcCreate() { gains.put(next, 1f); return next++; }
        /**
         * Only checks that the handle exists, and the levels, mode and sample rate are not stored.
         */
        public synchronized int agcInit(long handle, int minLevel, int maxLevel, int mode, int fs) { return gains.containsKey(handle) ? 0 : -1; }
        public synchronized int agcSetConfig(long handle, short targetLevelDbfs, short compressionGaindB, boolean limiterEnable) {
            if (!gains.containsKey(handle)) return -1;
            // Converts decibels to a linear factor as 10^(dB/20). For example, 6 dB gives about
            // 1.995 and 0 dB gives 1.
            gains.put(handle, (float) Math.pow(10, compressionGaindB / 20.0));
            return 0;
        }
        public synchronized int agcProcess(long handle, short[] in, int bands, int samples, short[] out, int inMicLevel, int outMicLevel, int echo, boolean saturationWarning) {
            Float gain = gains.get(handle);
            if (gain == null) return -1;
            // The loop runs over samples, not the array lengths, so a count larger than either
            // array throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < samples; i++) {
                // The result is rounded and then clamped to the short range. For example, 20000 ×
                // 1.995 = 39900, which is stored as 32767.
                out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(in[i] * gain)));
            }
            return 0;
        }
        /**
         * A second free of the same handle finds nothing and returns -1.
         */
        public synchronized int agcFree(long handle) { return gains.remove(handle) == null ? -1 : 0; }
    }
}
