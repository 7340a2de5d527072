package app.ads.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ReflectionFactory;

/**
 * The reflection factory StrategyProvider falls back to; TAG is the package prefix of the Kotlin function interfaces.
 */
public class DefaultFactory extends ReflectionFactory {
    public static final String TAG = Function0.class.getName().substring(0, Function0.class.getName().lastIndexOf('.') + 1);
}
