/*
 * Each constructor records the host window and, for dialogs, a separate host for the owning
 * activity. init then reads screen sizes, moves the parent's keyboard flag to the dialog, applies
 * bar visibility and content padding, and attaches a keyboard watcher when preload is set. setBar
 * and fitsWindows read barParams, so it must be filled before init.
 */
package app.ads.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * The system-bar settings of one activity, fragment or dialog fragment: shows the bars its params ask for,
 * pads the content below the status bar when it fits the system windows, and watches the keyboard when asked.
 */
public class ImmersionHost {
    public Activity activity;
    public Window window;
    public Fragment supportFragment;
    public android.app.Fragment fragment;
    public boolean isFragment;
    public boolean isDialog;
    public boolean initialized;
    /**
     * Holds the parent's former preload value while a dialog has taken over keyboard watching.
     */
    public boolean keyboardTempEnable;
    public ViewConfig barParams = new ViewConfig();
    public ImmersionHost parentBar;
    public KeyboardLayoutWatcher keyboardWatcher;
    /**
     * Filled by refreshParams; null until init or fitsWindows runs.
     */
    public ScreenMetrics screenMetrics;
    public int actionBarHeight;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public ImmersionHost(Activity activity) {
        this.activity = activity;
        window = activity.getWindow();
    }

    public ImmersionHost(Fragment fragment) {
        isFragment = true;
        supportFragment = fragment;
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // host must be built after attachment.
        activity = fragment.requireActivity();
        window = activity.getWindow();
    }

    public ImmersionHost(DialogFragment dialogFragment) {
        isDialog = true;
        supportFragment = dialogFragment;
        activity = dialogFragment.requireActivity();
        // A dialog fragment's own window is used, which exists only once its dialog is created;
        // requireDialog throws otherwise.
        window = dialogFragment.requireDialog().getWindow();
        // The activity gets its own host so that init can turn off its keyboard handling.
        parentBar = new ImmersionHost(activity);
    }

    public ImmersionHost(android.app.Fragment fragment) {
        isFragment = true;
        this.fragment = fragment;
        // getActivity returns null before attachment, and getWindow would then fail.
        activity = fragment.getActivity();
        window = activity.getWindow();
    }

    public ImmersionHost(android.app.DialogFragment dialogFragment) {
        isDialog = true;
        fragment = dialogFragment;
        activity = dialogFragment.getActivity();
        window = dialogFragment.getDialog().getWindow();
        parentBar = new ImmersionHost(activity);
    }

    /**
     * Delegates to ImmersionBar.checkFitsSystemWindows and returns its answer for contentView.
     */
    public static boolean hasNavBar(View contentView) {
        return com.gyf.immersionbar.ImmersionBar.checkFitsSystemWindows(contentView);
    }

    public void refreshParams() {
        screenMetrics = new ScreenMetrics(activity);
        actionBarHeight = screenMetrics.actionBarHeight;
    }

    /**
     * Order matters: screen metrics come first because fitsWindows reads the status and action bar
     * heights, and the parent's flag is cleared before this host attaches its own watcher.
     */
    public void init() {
        refreshParams();
        if (isDialog && parentBar != null) {
            // the dialog takes the keyboard; its parent gets it back when the dialog goes
            parentBar.keyboardTempEnable = parentBar.barParams.preload;
            parentBar.barParams.preload = false;
        }
        setBar();
        fitsWindows();
        if (barParams.preload) {
            if (keyboardWatcher == null) {
                // Created once and reused on later init calls.
                keyboardWatcher = new KeyboardLayoutWatcher(this);
            }
            keyboardWatcher.attach(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Set last, so it is true only after every step above has run without throwing.
        initialized = true;
    }

    public void setBar() {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // Only DEFAULT clears fullscreen and hidden navigation; other modes keep whatever flags
        // the decor view already has.
        if (barParams.gravity == BarMode.DEFAULT) {
            visibility &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        decorView.setSystemUiVisibility(visibility);
    }

    public void fitsWindows() {
        if (screenMetrics == null) {
            refreshParams();
        }
        // Reset first so repeated calls do not keep an old value. E.g. a 63 px status bar plus a
        // 147 px action bar with showLoading gives 210 px; with trackExposure false the padding
        // stays 0.
        paddingTop = 0;
        if (barParams.trackExposure) {
            paddingTop = screenMetrics.statusBarHeight + (barParams.showLoading ? actionBarHeight : 0);
        }
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            // Left, right and bottom come from fields that start at 0 and are not set here.
            content.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
