/*
 * Adds requireNonNull, which only forwards to the inherited requireNotNull.
 */
package app.ads.core;

public class AdUtils extends LossReasonMapper {

    public static <T> T requireNonNull(T t) {
        return requireNotNull(t);
    }
}
