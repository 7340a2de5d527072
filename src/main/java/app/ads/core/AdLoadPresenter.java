package app.ads.core;

/** Hands a loaded native ad to an NativeAdResultListener (see AdListenerAdapter and MeAdListener). */
public final class AdLoadPresenter {

    /** The loaded native ad as the LoadedNativeAd an NativeAdResultListener gets. */
    public static final class NodeHolder implements LoadedNativeAd {
        public final NativeAdNode node;

        public NodeHolder(NativeAdNode node) {
            this.node = node;
        }
    }
}
