/*
 * Binds the owner's native ad data to a media view on the first layout pass that finds the view
 * visible, then unregisters itself.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class MediaViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GdtUnifiedNativeAd owner;
    public final MediaView mediaView;

    public MediaViewLayoutListener(GdtUnifiedNativeAd owner, MediaView mediaView) {
        this.owner = owner;
        this.mediaView = mediaView;
    }

    @Override
    public void onGlobalLayout() {
        // While the view is hidden, the listener stays registered and checks again on the next
        // layout pass.
        if (this.mediaView.getVisibility() == View.VISIBLE) {
            NativeUnifiedADData adData = owner.nativeAdData;
            if (adData != null) {
                VideoOption opt = owner.videoOption;
                // Falls back to a default VideoOption when the owner has none.
                adData.bindMediaView(this.mediaView, opt == null ? new VideoOption.Builder().build() : opt, owner.mediaListener);
            }
            // 清除这次监听
            if (this.mediaView.getViewTreeObserver() != null) {
                this.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}
