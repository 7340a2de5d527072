/*
 * Base click listener that passes a click to onDebouncedClick only when more than intervalMillis
 * (1000 ms by default) has passed since the last accepted click.
 */
package app.ads.core;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;
    public long intervalMillis;

    public DebouncedClickListener() {
        lastClickTime = 0;
        intervalMillis = 1000;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        // The gap must exceed the interval, so a click exactly 1000 ms after the last one is
        // dropped. Math.abs also lets a click through if the clock jumped backwards by more than
        // the interval.
        if (Math.abs(timeDiff) > intervalMillis) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }
}
