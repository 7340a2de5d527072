package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;

public class LoadingDialogManager {

    public LoadingDialog dialog;

    public boolean cancelable = false;

    public final Handler handler = new Handler();

    // Recreates the dialog unless one with the same mode is already showing; a new text replaces the showing one
    public static void showDialog(LoadingDialogManager manager, Activity activity, boolean cancelable, String text) {
        if (activity != null && !activity.isFinishing()) {
            if (manager.cancelable != cancelable) {
                Dialog current = manager.dialog;
                if (current != null && current.isShowing()) {
                    manager.dialog.dismiss();
                }
                manager.cancelable = cancelable;
            } else {
                if (manager.dialog == null || !TextUtils.isEmpty(text)) {
                    if (manager.dialog != null && manager.dialog.isShowing()) {
                        manager.dialog.dismiss();
                    }
                    manager.dialog = LoadingDialog.show(activity, text);
                }
                if (manager.dialog.isShowing()) {
                    return;
                }
            }
            manager.dialog = LoadingDialog.show(activity, text);
        }
    }

    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LoadingDialogManager instance = new LoadingDialogManager();
        public static final InstanceHolder INSTANCE = new InstanceHolder();
    }

    public void showDelayed(final Activity activity, final boolean cancelable, final String text) {
        try {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showDialog(LoadingDialogManager.this, activity, cancelable, text);
                    } catch (Exception e) {
                    }
                }
            }, 100);
        } catch (Exception e) {
        }
    }

    public void dismissDelayed() {
        try {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    } catch (Exception e) {
                    }
                }
            }, 500);
        } catch (Exception e) {
        }
    }

    public static class Holder {
        public static final LoadingDialogManager INSTANCE = InstanceHolder.instance;
    }

    public static class SingletonHolder {
        public static final LoadingDialogManager instance = InstanceHolder.instance;
    }
}
