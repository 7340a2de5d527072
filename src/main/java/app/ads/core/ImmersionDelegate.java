/*
 * Wraps an Activity, an AndroidX Fragment or DialogFragment, or a framework Fragment or
 * DialogFragment in an ImmersionHost and keeps its bars in step with lifecycle events.
 * onConfigChanged refreshes params, re-inits or refits the window, then calls applyOrientation,
 * which posts this Runnable when an image-loader callback is set. run measures the notch once and
 * hands immersionHelper to that callback. destroy detaches watchers, restores a dialog's parent
 * bar and clears host, after which the other methods return early.
 */
package app.ads.core;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.NotchUtils;
import com.gyf.immersionbar.OSUtils;

public class ImmersionDelegate implements Runnable {

    public ImmersionHost host;


    /**
     * DialogFragment is tested before Fragment because it is a subclass with its own host
     * constructor. Any other object leaves host null, so every method does nothing.
     */
    public ImmersionDelegate(Object object) {
        if (object instanceof Activity) {
            if (host != null) {
                return;
            }
            host = new ImmersionHost((Activity) object);
        } else if (object instanceof Fragment) {
            if (host != null) {
                return;
            }
            if (object instanceof DialogFragment) {
                host = new ImmersionHost((DialogFragment) object);
            } else {
                host = new ImmersionHost((Fragment) object);
            }
        } else if (object instanceof android.app.Fragment) {
            if (host != null) {
                return;
            }
            if (object instanceof android.app.DialogFragment) {
                host = new ImmersionHost((android.app.DialogFragment) object);
            } else {
                host = new ImmersionHost((android.app.Fragment) object);
            }
        }
    }


    public void onConfigChanged(Configuration newConfig) {
        if (host == null) {
            return;
        }
        host.refreshParams();
        // The full init path runs only on EMUI 3.x for an initialized activity host with the EMUI
        // fix flag set; otherwise fitsWindows just reapplies window fitting.
        if (OSUtils.isEMUI3_x() && host.initialized && !host.isFragment && host.barParams.emuiConfigFixEnabled) {
            host.init();
        } else {
            host.fitsWindows();
        }
        applyOrientation(newConfig);
    }

    public final void applyOrientation(Configuration newConfig) {
        if (host == null) {
            return;
        }
        // callback is assigned here from barParams.imageLoader as a side effect. If it is null,
        // nothing is posted.
        if (host.initialized && (callback = host.barParams.imageLoader) != null) {
            Activity activity = host.activity;
            if (immersionHelper == null) {
                immersionHelper = new PlaceholderHolder();
            }
            PlaceholderHolder helper = immersionHelper;
            int orientation = newConfig.orientation;
            if (helper == null) {
                throw null;
            }
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // rotation 1 and 3 are the two landscape rotations
            if (rotation == 1) {
                if (immersionHelper == null) {
                    throw null;
                }
            } else if (rotation == 3) {
                if (immersionHelper == null) {
                    throw null;
                }
            } else {
                if (immersionHelper == null) {
                    throw null;
                }
            }
            // Posting runs run on the UI thread after the current message, using the callback
            // captured above.
            activity.getWindow().getDecorView().post(this);
        }
    }


    @Override
    public void run() {
        if (host == null) {
            return;
        }
        Activity activity = host.activity;
        if (activity != null) {

            new ScreenMetrics(activity);
            if (immersionHelper == null) {
                throw null;
            }
            boolean hasNotchScreen = NotchUtils.hasNotchScreen(activity);
            if (immersionHelper == null) {
                throw null;
            }
            // the notch height is only measured once
            if (hasNotchScreen && notchHeight == 0) {
                // notchHeight stays 0 on screens without a notch, so the check repeats on every
                // run there.
                notchHeight = NotchUtils.getNotchHeight(activity);
                if (immersionHelper == null) {
                    throw null;
                }
            }
            callback.onResult(immersionHelper);
        }
    }

    /**
     * Created lazily in applyOrientation and cleared by destroy.
     */
    public PlaceholderHolder immersionHelper;

    /**
     * Cached notch height, where 0 means not yet measured.
     */
    public int notchHeight;

    /**
     * Copied from barParams.imageLoader in applyOrientation and given immersionHelper by run.
     */
    public BarChangeListener callback;


    public void updateBarState() {
        if (host == null) {
            return;
        }
        host.refreshParams();
        // Fragment hosts, uninitialized hosts and hosts without params are skipped. Otherwise the
        // bar is reapplied only when gravity is not DEFAULT.
        if (host.isFragment || !host.initialized || host.barParams == null) {
            return;
        }
        if (OSUtils.isEMUI3_x() && host.barParams.emuiConfigFixEnabled) {
            host.init();
        } else if (host.barParams.gravity != BarMode.DEFAULT) {
            host.setBar();
        }
    }

    public void destroy() {
        immersionHelper = null;
        callback = null;
        if (host != null) {
            if (host.activity != null) {
                if (host.keyboardWatcher != null) {
                    if (host.keyboardWatcher.listening) {
                        // Unregisters the layout listener so the decor view stops calling the
                        // watcher after destroy.
                        host.keyboardWatcher.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(host.keyboardWatcher);
                        host.keyboardWatcher.listening = false;
                    }
                    host.keyboardWatcher = null;
                }
                RotationSettingObserver rotationObserver = RotationSettingObserver.getInstance();
                if (rotationObserver == null) {
                    throw null;
                }
                if (rotationObserver.rotationObservers != null) {
                    // Drops this host from the shared rotation list so later rotation changes no
                    // longer reach it.
                    rotationObserver.rotationObservers.remove(host);
                }
                AppContentObserver contentObserver = AppContentObserver.getInstance();
                Object navigationBarListener = host.barParams.eventListener;
                if (contentObserver == null) {
                    throw null;
                }
            }
            // When a dialog host goes away, the parent's preload flag is reset to its
            // keyboardTempEnable value, and its bar is set again unless gravity is DEFAULT.
            if (host.isDialog && host.parentBar != null) {
                ImmersionHost parentHost = host.parentBar;
                parentHost.barParams.preload = parentHost.keyboardTempEnable;
                if (parentHost.barParams.gravity != BarMode.DEFAULT) {
                    parentHost.setBar();
                }
            }
            host.initialized = false;
            host = null;
        }
    }
}
