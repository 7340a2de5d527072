/*
 * Linear layout manager that never reports vertical scrollability, passing context, orientation
 * and reverse flag straight to LinearLayoutManager.
 */
package app.ads.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sdk.globals.payment.ui.PayActivity2;

public class NonVerticalLayoutManager extends LinearLayoutManager {

    public NonVerticalLayoutManager(PayActivity2 activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returning false keeps RecyclerView from scrolling this list vertically.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
