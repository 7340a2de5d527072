package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class TargetPresenter extends PresenterBase<TargetView> {
    public TargetPresenter(@Nullable TargetView wrapped) {
        super(wrapped);
    }
}
