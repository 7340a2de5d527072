/*
 * Watches global layout of a window's decor view to find how far the visible display frame falls
 * short of the content, as when the soft keyboard opens, and pads the content's bottom to make
 * room. The constructor picks the view to pad (the fragment's view, or the first child of the
 * content frame, stepping into a DrawerLayout) and saves its original padding. attach sets the
 * soft-input mode and registers the listener once. onGlobalLayout recomputes only when the hidden
 * height changes and reports to the configured KeyboardChangeListener. restorePadding puts the
 * saved padding back.
 */
package app.ads.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class KeyboardLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Original padding of contentView, captured at construction and written back by restorePadding
     * and the no-keyboard branch.
     */
    public int paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
    public ImmersionHost host;
    /**
     * Last hidden height seen; layouts that produce the same value are ignored, and a child's
     * watcher resets a parent's value to 0 after restoring it.
     */
    public int lastVisibleHeight;
    public Window window;
    public View decorView;
    public View rootView;
    public View contentView;
    /**
     * Set once attach registers this listener; restorePadding does nothing until then.
     */
    public boolean listening;

    public KeyboardLayoutWatcher(ImmersionHost immersionHost) {
        host = immersionHost;
        window = immersionHost.window;
        decorView = window.getDecorView();
        FrameLayout decorContentView = (FrameLayout) decorView.findViewById(android.R.id.content);
        if (immersionHost.isFragment) {
            if (immersionHost.supportFragment != null) {
                contentView = immersionHost.supportFragment.getView();
            } else if (immersionHost.fragment != null) {
                contentView = immersionHost.fragment.getView();
            }
        } else {
            // Without a fragment, the first child of the content frame is the activity's layout;
            // inside a DrawerLayout, its first child holds the main content.
            contentView = decorContentView.getChildAt(0);
            if (contentView != null) {
                if (contentView instanceof DrawerLayout) {
                    contentView = ((DrawerLayout) contentView).getChildAt(0);
                }
            }
        }
        if (contentView != null) {
            paddingLeft = contentView.getPaddingLeft();
            paddingTop = contentView.getPaddingTop();
            paddingRight = contentView.getPaddingRight();
            paddingBottom = contentView.getPaddingBottom();
        }
        // Padding goes on the located content view, or on the content frame itself when none was
        // found.
        rootView = contentView != null ? contentView : decorContentView;
    }

    public void restorePadding() {
        if (!listening) {
            return;
        }
        // The saved padding is used when a content view exists; otherwise the host's own padding
        // values are restored.
        if (contentView != null) {
            rootView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            rootView.setPadding(host.paddingLeft, host.paddingTop, host.paddingRight, host.paddingBottom);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Runs only while the host's bar params have preload set.
        if (host == null || host.barParams == null || !host.barParams.preload) {
            return;
        }
        // Screen metrics are created on first use and cached on the host for later layouts.
        if (host.screenMetrics == null) {
            host.screenMetrics = new ScreenMetrics(host.activity);
        }
        ScreenMetrics metrics = host.screenMetrics;
        boolean hasStatusBar = metrics.isTablet();
        // Chooses between the two navigation bar height values by metrics.isTablet().
        int navBarHeight = hasStatusBar ? metrics.navBarHeight : metrics.navBarHeightResource;
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Part of the root view hidden below the visible frame, e.g. by the soft keyboard
        int visibleHeight = rootView.getHeight() - rect.bottom;
        // Example: root view 2000 px tall and visible frame bottom at 1200 give 800; a later
        // layout that again yields 800 is skipped.
        if (visibleHeight != lastVisibleHeight) {
            lastVisibleHeight = visibleHeight;
            boolean hasNavBar = ImmersionHost.hasNavBar(window.getDecorView().findViewById(android.R.id.content));
            boolean change;
            if (hasNavBar) {
                // With a navigation bar its height is subtracted and no padding is set. E.g. 800
                // hidden, bar 120: 680 remains, and 680 > 120 makes change true.
                visibleHeight -= navBarHeight;
                change = visibleHeight > navBarHeight;
            } else {
                if (contentView != null) {
                    // The showLoading and trackExposure flags add action-bar and status-bar
                    // heights before the comparison; when change holds, the bottom padding grows
                    // by that total, otherwise it drops to 0 rather than the saved value.
                    if (host.barParams.showLoading) {
                        visibleHeight += host.actionBarHeight + metrics.statusBarHeight;
                    }
                    if (host.barParams.trackExposure) {
                        visibleHeight += metrics.statusBarHeight;
                    }
                    change = visibleHeight > navBarHeight;
                    rootView.setPadding(paddingLeft, paddingTop, paddingRight, change ? paddingBottom + visibleHeight : 0);
                } else {
                    // The bar height is taken off for the comparison and added back into the
                    // padding, so the padding equals the raw hidden height; otherwise the host's
                    // bottom padding returns.
                    visibleHeight -= navBarHeight;
                    change = visibleHeight > navBarHeight;
                    rootView.setPadding(host.paddingLeft, host.paddingTop, host.paddingRight, change ? visibleHeight + navBarHeight : host.paddingBottom);
                }
            }
            // Clamped so listeners never get a negative height, which arises when the visible
            // frame reaches past the root view's height.
            if (visibleHeight < 0) {
                visibleHeight = 0;
            }
            KeyboardChangeListener keyboardListener = host.barParams.layoutConfig;
            if (keyboardListener != null) {
                // Reports whether the keyboard counts as shown, along with the clamped hidden
                // height.
                keyboardListener.onResult(change, visibleHeight);
            }
            // Once the keyboard is gone, a host whose bar gravity is not DEFAULT reapplies its
            // bars.
            if (!change && host.barParams.gravity != BarMode.DEFAULT) {
                host.setBar();
            }
            // The parent bar's watcher also gets its padding restored and its last height cleared,
            // so the parent reacts to its next layout.
            if (!change && host.parentBar != null) {
                final KeyboardLayoutWatcher listener = host.parentBar.keyboardWatcher;
                if (listener != null) {
                    listener.restorePadding();
                    listener.lastVisibleHeight = 0;
                }
            }
        }
    }

    /**
     * Sets the soft-input mode on every call but adds the layout listener only on the first, so
     * repeated calls never register duplicates.
     */
    public void attach(int softInputMode) {
        window.setSoftInputMode(softInputMode);
        if (!listening) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            listening = true;
        }
    }
}
