package app.ads.core;

/**
 * What the guest-login tip dialog's listener wraps: the host that is dismissed with the tip, and that says
 * whether the tip may close.
 */
public interface AdRequestHandler {
    void dismiss();

    boolean canClose();
}
