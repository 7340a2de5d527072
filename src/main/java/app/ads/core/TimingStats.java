/*
 * Collects nanosecond timings for a labeled operation and prints them in seconds. startNanos must
 * be set from System.nanoTime() before stop() is called, since stop subtracts it from the current
 * nanoTime, stores totalNanos and then calls the empty onFinished hook. Other code fills in the
 * phase and checkpoint fields, and toString prints the total and nine phases but not the label or
 * checkpoints.
 */
package app.ads.core;

public class TimingStats {
    public String label;
    public long totalNanos;
    public long startNanos;
    public long phase1, phase2, phase3, phase4, phase5, phase6, phase7, phase8, phase9;
    public long checkpointC, checkpointE;

    public void stop() {
        totalNanos = System.nanoTime() - startNanos;
        onFinished();
    }

    public void onFinished() {

    }

    /**
     * For example, 1_500_000_000 nanoseconds gives 1.5; the double divisor keeps the division from
     * truncating to whole seconds.
     */
    public final double toSeconds(long nanos) {
        return nanos / 1_000_000_000d;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                StringDecoder.decode("") + toSeconds(totalNanos) + "\n" +
                StringDecoder.decode("") + toSeconds(phase1) + "\n" +
                StringDecoder.decode("") + toSeconds(phase2) + "\n" +
                StringDecoder.decode("") + toSeconds(phase3) + "\n" +
                StringDecoder.decode("") + toSeconds(phase4) + "\n" +
                StringDecoder.decode("") + toSeconds(phase5) + "\n" +
                StringDecoder.decode("") + toSeconds(phase6) + "\n" +
                StringDecoder.decode("") + toSeconds(phase7) + "\n" +
                StringDecoder.decode("") + toSeconds(phase8) + "\n" +
                StringDecoder.decode("") + toSeconds(phase9);
    }
}
