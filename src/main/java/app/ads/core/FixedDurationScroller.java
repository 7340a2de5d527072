/*
 * Scroller that runs every scroll for one fixed duration, taken from the public duration field
 * (1000 ms by default), whatever duration a caller passes.
 */
package app.ads.core;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    public int duration = 1000;

    /**
     * The four-argument form also uses the fixed duration instead of the Scroller default.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    // The requested duration is ignored in favour of the fixed one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public FixedDurationScroller(Context context) {
        super(context);
    }
}
