package app.ads.core;

/** A failed load of one waterfall step (an AdErrorInfo carrying the step's network and reason). */
public class LoadErrorDetail extends AdErrorInfo {
    public LoadErrorDetail(AdSpec request, ModelInfo adConfig, AdErrorCode c, String tag) {
        super(request, adConfig, c, tag);
    }

    public LoadErrorDetail(AdSpec request, ModelInfo adConfig, AdErrorCode c, String tag, AdErrorInfo info) {
        super(request, adConfig, c, tag, info);
    }
}
