package app.ads.core;

/**
 * Asks the host behind the guest-login tip whether the tip may close.
 */
public final class CloseChecker {
    public static boolean canClose(AdRequestHandler handler) {
        return handler.canClose();
    }
}
