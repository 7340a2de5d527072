package app.ads.core;

/** Callback types shared by the ad loaders. */
public final class AdCallbacks {
    /** What a splash unit reports to. */
    public interface Listener {
    }

    /** The loading dialog shown while an ad loads. */
    public static class DialogHolder extends LoadingDialogController.DialogHolder {
    }

    private AdCallbacks() {
    }
}
