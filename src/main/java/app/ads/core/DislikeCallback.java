/*
 * Handles a user's dislike choice on an ad view by emptying and hiding the view's parent
 * container. Show and cancel events are only logged.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTAdDislike;

import org.jetbrains.annotations.NotNull;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {

    public final View view;

    public DislikeCallback(View view) {
        this.view = view;
    }

    public void onShow() {
        StringBuilderUtils.warnDecoded("");
    }

    public void onSelected(int position, @NotNull String content, boolean enforce) {
        Preconditions.checkNotNullArgument(content, StringCodec.decode(StringDecoder.decode("")));
        try {
            ViewParent parent = this.view.getParent();

            // A view with no parent throws here. That exception, like a failed ViewGroup cast,
            // lands in the catch below and is only logged.
            if (parent == null) {
                throw new NullableCastException(StringCodec.decode(StringDecoder.decode("")));
            }

            ViewGroup parent1 = (ViewGroup) parent;

            // Removing all children also clears any siblings of the view, and GONE frees the
            // container's layout space.
            parent1.removeAllViews();
            parent1.setVisibility(View.GONE);

            AdLogger.debug(StringCodec.decode(StringDecoder.decode(""))
                    + content + StringCodec.decode(StringDecoder.decode("")) + parent1);
        } catch (Exception e) {
            AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + e.getMessage());
            e.printStackTrace();
        }
    }

    public void onCancel() {
        StringBuilderUtils.warnDecoded("");
    }
}
