/*
 * Arithmetic progression whose last value is moved back to the final term actually reached from
 * first by step.
 */
package app.ads.core;

public class IntProgression {
    public final int first;
    public final int last;
    public final int step;

    public IntProgression(int start, int endInclusive, int step) {
        this.first = start;
        // E.g. (1, 9, 3): mod(9, 3) - mod(1, 3) = -1 and mod(-1, 3) = 2, so last is 7 (terms 1, 4,
        // 7); an empty range keeps endInclusive as last.
        this.last = step > 0 ? (start >= endInclusive ? endInclusive : endInclusive - mod(mod(endInclusive, step) - mod(start, step), step))
                : (start <= endInclusive ? endInclusive : endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step));
        this.step = step;
    }

    private static int mod(int a, int b) {
        int m = a % b;
        // Keeps the remainder non-negative for a positive b, e.g. mod(-1, 3) = 2.
        return m >= 0 ? m : m + b;
    }
}
