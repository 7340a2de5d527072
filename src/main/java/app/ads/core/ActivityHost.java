package app.ads.core;

import android.app.Activity;

/** The screen an ActivityPresenter drives: its activity and its loading dialog (BasePresenterActivity implements these). */
public interface ActivityHost {
    Activity getActivity();

    void showLoading(boolean cancelable);

    void dismissLoading();

    default void update() { dismissLoading(); }
}
