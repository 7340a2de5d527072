/*
 * Wraps a loaded express native ad view so that a caller can show it in a container. createView
 * clears the target container and the view's old parent, and may hook video callbacks that forward
 * events to AdReporter with the ad id and config name. It then renders the view and returns it for
 * the caller to attach. The constructor stores the view, id and config that createView and the
 * callbacks read.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdRenderer extends BaseAdCreator {
    public final NativeExpressADView adView;
    public final String adId;
    public final BaseAdConfig.AdConfig adConfig;

    @Override
    public int getMaxSize() {
        return 268435584;
    }

    @Override
    @Nullable
    public View createView(@NotNull ViewGroup container, @NotNull AdDimension adContext) {
        AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
        // Without a wrapped view there is nothing to render, and a null return tells the caller
        // that no view was made.
        if (this.adView == null) {
            AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
            return null;
        }
        // Previous content is removed so the container ends up holding only the ad view that the
        // caller adds.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // Clearing the old parent detaches this view, because a view that has a parent cannot be
        // added to another container; this also drops that parent's other children.
        if (this.adView.getParent() != null) {
            ViewGroup adParent = (ViewGroup) this.adView.getParent();
            if (adParent.getChildCount() > 0) {
                adParent.removeAllViews();
            }
        }

        AdData videoData = this.adView.getBoundData();
        // The media listener is attached only when the bound data reports pattern type 2;
        // otherwise no video events are reported.
        if (videoData.getAdPatternType() == 2) {
            this.adView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(@NotNull NativeExpressADView view) {
                    // Reports carry adId and the config's name exactly as they were passed to the
                    // constructor.
                    AdReporter.reportVideoInit(NativeAdRenderer.this.adId, NativeAdRenderer.this.adConfig.name);
                }

                @Override
                public void onVideoComplete(@NotNull NativeExpressADView view) {
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
                }

                @Override
                public void onVideoCached(@NotNull NativeExpressADView view) {
                }

                @Override
                public void onVideoError(@NotNull NativeExpressADView view, @NotNull AdError error) {
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + error.getErrorMsg());
                }

                @Override
                public void onVideoPageOpen(@NotNull NativeExpressADView view) {
                }

                @Override
                public void onVideoPause(@NotNull NativeExpressADView view) {
                }

                @Override
                public void onVideoPageClose(@NotNull NativeExpressADView view) {
                }

                @Override
                public void onVideoLoading(@NotNull NativeExpressADView view) {
                }

                @Override
                public void onVideoStart(@NotNull NativeExpressADView view) {
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
                    AdReporter.reportVideoStart(NativeAdRenderer.this.adId, NativeAdRenderer.this.adConfig.name);
                }

                @Override
                public void onVideoReady(@NotNull NativeExpressADView view, long duration) {
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + duration);
                    AdReporter.reportVideoReady(NativeAdRenderer.this.adId, NativeAdRenderer.this.adConfig.name);
                }
            });
        }

        // render() runs on every createView call, before the view is returned to be attached.
        this.adView.render();
        AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
        return this.adView;
    }

    public NativeAdRenderer(@NotNull Context context, @Nullable NativeExpressADView adView, @NotNull String adId, @NotNull BaseAdConfig.AdConfig adConfig) {
        super();
        this.adView = adView;
        if (adView != null) {
            adView.destroy();
        }

        this.adId = adId;
        this.adConfig = adConfig;
    }
}
