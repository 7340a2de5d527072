/*
 * Wraps an ImmersionBar bound to one activity. Callers chain setDarkFont, may fill barParams and
 * set configured, then call init. init applies the status-bar colour and fits-window settings only
 * when configured is true, and then commits everything through bar.init.
 */
package app.ads.core;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** Status-bar setup for BaseActivity over com.gyf.immersionbar.ImmersionBar. */
public final class StatusBarHelper {
    public final Activity activity;
    public final ImmersionBar bar;
    public final Params barParams = new Params();
    /**
     * Gate for init: while false, barParams is ignored and only the settings already chained on
     * bar take effect.
     */
    public boolean configured;

    public static class Params {
        public int statusBarColor;
        public int fitsColor;
        public boolean fitsWindow;
    }

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
        this.bar = ImmersionBar.with(activity);
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * Returns this so the call can be chained before init.
     */
    public StatusBarHelper setDarkFont(boolean dark, float alpha) {
        bar.statusBarDarkFont(dark, alpha);
        return this;
    }

    public void init() {
        if (configured) {
            bar.statusBarColorInt(barParams.statusBarColor).fitsSystemWindowsInt(barParams.fitsWindow, barParams.fitsColor);
        }
        bar.init();
    }
}
