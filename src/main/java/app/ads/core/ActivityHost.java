package app.ads.core;

import android.app.Activity;

/** The screen an ActivityPresenter drives: its activity and its loading dialog (BaseActivity2 implements these). */
public interface ActivityHost {
    Activity getActivity();

    void showLoading(boolean cancelable);

    void dismissLoading();

    default void update() { dismissLoading(); }
}
