/*
 * Hands out one already rendered feed ad view as the view to show.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import org.jetbrains.annotations.NotNull;

public final class ExpressFeedView extends BaseAdCreator {
    public final View adView;

    public ExpressFeedView(@NotNull TTFeedAd ad, @NotNull View adView, @NotNull AdAdapter.ShowListener showListener) {
        super();
        this.adView = adView;
    }

    /**
     * Returns the same view on every call and ignores container and size; if the view still has a
     * parent, all of that parent's children are removed first so the view can join a new parent.
     */
    @Override
    @NotNull
    public View createView(@NotNull ViewGroup container, @NotNull AdDimension adSize) {
        if (this.adView.getParent() != null) {
            ViewGroup parentGroup = (ViewGroup) this.adView.getParent();
            if (parentGroup.getChildCount() > 0) {
                parentGroup.removeAllViews();
            }
        }
        return this.adView;
    }
}
