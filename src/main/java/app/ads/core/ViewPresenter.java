/*
 * Ad creator that returns the one View passed to its constructor from every createView call, using
 * parent and adContext only for null checks. Because the same instance is returned on each call, a
 * caller adding it to a second parent has to detach it first, since Android rejects adding a view
 * that already has a parent.
 */
package app.ads.core;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public final class ViewPresenter extends BaseAdCreator {
    public final View view;

    @Override
    @NotNull
    public View createView(@NotNull ViewGroup parent, @NotNull AdDimension adContext) {
        // checkNotNullParameter throws on null, naming the parameter with a decoded string.
        Intrinsics.checkNotNullParameter(parent, StringHelper.decode(StringDecoder.decode("")));
        Intrinsics.checkNotNullParameter(adContext, StringHelper.decode(StringDecoder.decode("")));
        return this.view;
    }

    public ViewPresenter(@NotNull View view) {
        super();
        // The view is checked for null before it is stored, so createView never returns null.
        Intrinsics.checkNotNullParameter(view, StringHelper.decode(StringDecoder.decode("")));
        this.view = view;
    }
}
