/*
 * Exposes PaymentContext's shared instance cast to ContextHolder, and forwards getSingleton to
 * AppGlobals.
 */
package app.ads.core;

public class ContextHolder extends PaymentContext {
    public static class SingletonHolder {
        public static final ContextHolder INSTANCE = (ContextHolder) PaymentContext.SingletonHolder.instance;
    }

    public static AdCache getSingleton() {
        return AppGlobals.getSingleton();
    }
}
