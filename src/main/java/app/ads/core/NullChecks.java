/*
 * Alternative names over Checks: the three argument-style methods call checkNotNullArgument, and
 * the two expression-style methods call checkState.
 */
package app.ads.core;

public final class NullChecks extends Checks {
    public static void checkParameter(Object value, String name) {
        checkNotNullArgument(value, name);
    }

    public static void checkArgument(Object value, String name) {
        checkNotNullArgument(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkNotNullArgument(value, name);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkState(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        checkState(value, expression);
    }
}
