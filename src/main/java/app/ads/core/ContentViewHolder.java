/*
 * Places a content view into a container so it fills it, or reports failure through the callback.
 */
package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 这个类新增了初始化内容视图的检查
 */
public final class ContentViewHolder extends ViewGroupApplier {
    public final View view;
    public final AdLoader.Callback2 callback;

    public ContentViewHolder(@Nullable View view, @NotNull AdLoader.Callback2 callback) {
        super();
        Checks.checkNotNullArgument(callback, StringHelper.decode(StringDecoder.decode("")));
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void apply(@Nullable ViewGroup group) {
        // Needs both a container and a view; if either is null the callback's onFailed gets a
        // message instead, and the cast requires the callback to be a Callback2Impl.
        if (group != null && this.view != null) {
            // Clearing first leaves the view as the only child.
            group.removeAllViews();
            this.view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(this.view);

            DebugLog.info(StringHelper.decode(StringDecoder.decode("")));
        } else {
            String message = StringHelper.decode(StringDecoder.decode(""));
            ((AdLoaderImpl.Callback2Impl) this.callback).onFailed(message);
        }
    }
}
