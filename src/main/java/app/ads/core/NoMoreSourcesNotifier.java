/*
 * onLoaded logs the incoming error with the chain index, then fails the request's listener with a
 * NO_MORE_SOURCES error that carries the spec, the error's text and the previous error.
 */
package app.ads.core;

/** Ends an interstitial chain that ran out of sources: the outcome goes to the request's listener. */
public final class NoMoreSourcesNotifier {
    public final String slotId;
    public final int index;
    public final AdSpec spec;
    public final AdErrorInfo prevError;
    public final AdLoadListener listener;
    public final String requestId;

    public NoMoreSourcesNotifier(String slotId, int index, AdSpec spec, AdErrorInfo prevError, AdLoadListener listener, String requestId) {
        this.slotId = slotId;
        this.index = index;
        this.spec = spec;
        this.prevError = prevError;
        this.listener = listener;
        this.requestId = requestId;
    }

    public void onLoaded(AdErrorInfo error) {
        // String concatenation lets a null error print as "null" instead of throwing.
        DebugLog.d(error + String.valueOf(index));
        // The previous error is chained in, so the listener sees the earlier failure as well as
        // this one.
        listener.onAdFailed(new AdErrorInfo(spec, ModelInfo.NONE, Reason.NO_MORE_SOURCES, String.valueOf(error), prevError));
    }
}
