package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle native ad base (com.bytedance.sdk.openadsdk.TTNativeAd).
import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeAd {
    protected final Context context;
    protected ExpressRenderListener renderListener;
    private View adView;
    public TTNativeAd(Context context) { this.context = context; }
    public View getAdView() { if (adView == null) adView = new View(context); return adView; }
    public void setExpressRenderListener(ExpressRenderListener l) { renderListener = l; }
    /**
     * Does nothing here; the SDK attaches its dislike dialog to the activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { }
    public void render() { if (renderListener != null) TTAdSdk.post(() -> renderListener.onRenderSuccess(getAdView(), 0f, 0f, true)); }

    public interface ExpressRenderListener { void onRenderSuccess(View view, float width, float height, boolean isExpress); }
}
