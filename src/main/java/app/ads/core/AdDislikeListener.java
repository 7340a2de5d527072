/*
 * Reacts to the ad SDK's dislike callback. When the user picks a dislike reason, the container
 * holding the ad view is emptied and hidden, so the disliked ad leaves the layout. Showing or
 * cancelling the dislike dialog does nothing.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import org.jetbrains.annotations.NotNull;

/**
 * Removes the ad view from its container once the user dislikes the ad.
 */
public final class AdDislikeListener implements TTAdDislike.DislikeInteractionCallback {

    /**
     * The view whose parent is cleared on dislike; fixed at construction.
     */
    public final View adView;

    public AdDislikeListener(View view) {
        this.adView = view;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, @NotNull String value, boolean enforce) {
        Checks.checkNotNullArgument(value, StringResolver.resolve(StringDecoder.decode("")));
        try {
            // Works on the parent rather than the ad view, so every child of the container is
            // removed, not only the ad.
            ViewGroup parent = (ViewGroup) AdDislikeListener.this.adView.getParent();
            if (parent == null) {
                throw new NullableCastException(StringResolver.resolve(StringDecoder.decode("")));
            } else {
                parent.removeAllViews();
                // GONE also drops the container's space from the layout, unlike INVISIBLE.
                parent.setVisibility(View.GONE);
                DebugLog.debug(StringResolver.resolve(StringDecoder.decode("")) + value + StringResolver.resolve(StringDecoder.decode("")) + parent);
            }
        } catch (Exception e) {
            DebugLog.debug(StringResolver.resolve(StringDecoder.decode("")) + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
    }

}
