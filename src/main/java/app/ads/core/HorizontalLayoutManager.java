package app.ads.core;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sdk.globals.payment.ui.PayActivity2;

/** The pay page's comment row: a horizontal list that scrolls sideways only. */
public class HorizontalLayoutManager extends LinearLayoutManager {
    public HorizontalLayoutManager(PayActivity2 activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
