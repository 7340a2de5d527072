/*
 * Shows a loaded native ad in the me-fragment's ad container, and hides that container when
 * loading fails. onAdLoaded finds the cached container, asks the node's creator to build the ad
 * view, attaches it, bumps the per-slot display counters and reports the impression. Both
 * callbacks do nothing if the container view is not found.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.setting.ui.MeFragNew;

import org.jetbrains.annotations.NotNull;

public final class MeAdListener implements NativeAdResultListener {
    public final MeFragNew fragment;
    /**
     * Copied into MeFragNew.lastShowTime once the container is found.
     */
    public final long loadTime;

    public MeAdListener(MeFragNew fragment, long loadTime) {
        this.fragment = fragment;
        this.loadTime = loadTime;
    }

    @Override
    public void onAdLoaded(@NotNull LoadedNativeAd tag) {
        RelativeLayout container = (RelativeLayout) fragment.findCachedView(R.id.me_frag_ad_container);
        if (container != null) {
            MeFragNew.lastShowTime = loadTime;
            container.setVisibility(View.VISIBLE);
            // The tag must be an AdLoadPresenter.NodeHolder; any other LoadedNativeAd type fails
            // this cast with ClassCastException.
            NativeAdNode node = ((AdLoadPresenter.NodeHolder) tag).node;
            BaseAdCreator adCreator = node.creator;
            AdSpec spec = null;
            // spec stays null when the node has no creator or the creator has no slot, and a null
            // spec later skips the counters.
            NativeAdRequestState adSlot = adCreator == null ? null : adCreator.slot;
            if (adSlot != null) {
                spec = adSlot.spec;
            }

            BaseAdCreator creator = node.creator;
            String encodedText;
            String pageSource;
            if (creator != null) {
                AdDimension adContext = node.context;
                if (adContext != null) {
                    View adView = creator.createView(container, adContext);
                    if (adView == null) {
                        pageSource = node.key;
                        encodedText = "";
                    } else {
                        // addView throws IllegalStateException for a view that already has a
                        // parent, so the view is detached first.
                        ViewGroup parent = (ViewGroup) adView.getParent();
                        if (parent != null) {
                            parent.removeView(adView);
                        }

                        container.setVisibility(View.VISIBLE);
                        container.addView(adView);
                        if (spec != null) {
                            // Two counters are kept. One is SlotValidator's own count. The other
                            // is a prefs integer whose key joins the daily prefix, the node key
                            // and retryCount; it is read with default 0 and written back plus one,
                            // so the first display stores 1.
                            SlotValidator.incrementCount(node.key, spec.retryCount);
                            StringBuilder keyBuilder = new StringBuilder();
                            StringBuilderUtils.appendEncodedText(keyBuilder, SlotValidator.dailyCountKeyPrefix, "");
                            StringBuilderUtils.appendEncodedText(keyBuilder, node.key, "");
                            String countKey = keyBuilder.append(spec.retryCount).toString();
                            StringBuilder readKeyBuilder = new StringBuilder();
                            StringBuilderUtils.appendEncodedText(readKeyBuilder, SlotValidator.dailyCountKeyPrefix, "");
                            StringBuilderUtils.appendEncodedText(readKeyBuilder, node.key, "");
                            PrefsStore.putInt2(countKey, PrefsStore.getInt2(readKeyBuilder.append(spec.retryCount).toString(), 0) + 1);
                        }

                        pageSource = node.key;
                        encodedText = "";
                    }
                } else {
                    pageSource = node.key;
                    encodedText = "";
                }
            } else {
                pageSource = node.key;
                encodedText = "";
            }

            StringCodec.decode(StringDecoder.decode(encodedText));
            // The shown report goes out for every found container, even when no creator, context
            // or view was available.
            AdReporter.reportAdShown(pageSource, node.info.mName);
        }

    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onError(@NotNull String errorType) {
        RelativeLayout container = (RelativeLayout) fragment.findCachedView(R.id.me_frag_ad_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}
