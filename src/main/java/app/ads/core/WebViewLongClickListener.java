/*
 * A single shared long-click listener that hands the clicked view to
 * WebViewActivity.consumeLongClick and returns true, so the event always counts as consumed.
 */
package app.ads.core;

import android.view.View;

import com.dl.common.ui.act.WebViewActivity;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    public static final WebViewLongClickListener INSTANCE = new WebViewLongClickListener();

    private WebViewLongClickListener(){}

    @Override
    public final boolean onLongClick(View v) {
        WebViewActivity.consumeLongClick(v);
        return true;
    }
}
