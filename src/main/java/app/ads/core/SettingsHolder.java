/*
 * PresenterBase for an ActionListener that only passes the possibly null listener on to its
 * superclass.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class SettingsHolder extends PresenterBase<ActionListener> {

    public SettingsHolder(@Nullable  ActionListener listener) {
        super(listener);
    }

}
