/*
 * Abstract callback that applies an action to a possibly null ViewGroup container.
 */
package app.ads.core;

import android.view.ViewGroup;

import org.jetbrains.annotations.Nullable;

public abstract class ViewGroupApplier {
    public abstract void apply(@Nullable ViewGroup container);
}
