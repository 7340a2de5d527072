package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class SettingsHolder extends PresenterBase<OneTimeSettingsController.ActionListener> {

    public SettingsHolder(@Nullable  OneTimeSettingsController.ActionListener listener) {
        super(listener);
    }

}
