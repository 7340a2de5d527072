/*
 * Shows one shared, non-cancelable alert that asks the user to allow notifications, and passes its
 * result to every caller that asked while it was up. showDialog queues each callback in the static
 * listener list and builds a dialog only when none is showing. The negative button, the back key
 * and any failure all go through finishDialog, which cancels the dialog, sends confirm or cancel
 * to every queued listener, then empties the list. The positive button instead calls
 * attachPermissionFragment, which reuses or adds a headless fragment and calls its a() method.
 * areNotificationsEnabled2 reads the current system setting and treats a lookup failure as
 * enabled.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.callback.NotifyCallback;
import com.ss.android.socialbase.appdownloader.view.a;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

import java.util.ArrayList;
import java.util.List;

public class NotificationPermissionDialog {
    /**
     * The dialog now on screen, or null once it is finished or handed off; showDialog checks it so
     * a second dialog is never stacked over a showing one.
     */
    public static AlertDialog dialog;
    public static final String fragmentTag = "";
    public static a permissionFragment;
    /**
     * Callbacks waiting for the dialog's outcome; the list itself is not thread-safe and is
     * guarded only because showDialog and finishDialog are synchronized on the class.
     */
    public static List<NotifyCallback> listeners = new ArrayList();

    /**
     * Returns its argument so it can be used inside an expression; the positive button passes null
     * to forget the dialog without notifying any queued listener.
     */
    public static AlertDialog setDialog(AlertDialog alertDialog) {
        dialog = alertDialog;
        return alertDialog;
    }

    public static synchronized void showDialog(@NonNull final Activity activity, @NonNull final NotifyCallback callback) {
        // A null callback is ignored entirely: nothing is queued and no dialog is built.
        if (callback == null) {
            return;
        }
        try {
            // A finishing activity cannot host a dialog, so this caller is told cancel at once and
            // never joins the queue.
            if (activity == null || activity.isFinishing()) {
                callback.onCancel();
                return;
            }
            int id = ResourceLookup.getResIdFromContext(DownloaderRegistry.getAppContext(), StringDecoder.decode(""));
            int id2 = ResourceLookup.getResIdFromContext(DownloaderRegistry.getAppContext(), StringDecoder.decode(""));
            int id3 = ResourceLookup.getResIdFromContext(DownloaderRegistry.getAppContext(), StringDecoder.decode(""));
            int id4 = ResourceLookup.getResIdFromContext(DownloaderRegistry.getAppContext(), StringDecoder.decode(""));
            // The callback is queued even when a dialog is already showing, so two callers in
            // quick succession share one dialog and both receive its single result.
            listeners.add(callback);
            if (dialog == null || !dialog.isShowing()) {
                dialog = new AlertDialog.Builder(activity).setTitle(id).setMessage(id2).setPositiveButton(id3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        NotificationPermissionDialog.attachPermissionFragment(activity, callback);
                        dialogInterface.cancel();
                        // Clearing the static reference after cancel lets the next showDialog call
                        // build a fresh dialog instead of seeing this one.
                        NotificationPermissionDialog.setDialog(null);
                    }
                }).setNegativeButton(id4, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        NotificationPermissionDialog.finishDialog(false);
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        // back key: dismiss on release, consume both press and release
                        if (i == 4) {
                            if (keyEvent.getAction() == 1) {
                                NotificationPermissionDialog.finishDialog(false);
                            }
                            return true;
                        }
                        return false;
                    }
                }).setCancelable(false).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while building or showing resolves every queued listener as cancelled,
            // so no caller is left waiting.
            finishDialog(false);
        }
    }

    /**
     * z picks the outcome: true calls onConfirm on each non-null queued listener, false calls
     * onCancel; exceptions are logged, not thrown.
     */
    public static synchronized void finishDialog(boolean z) {
        try {
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
            for (NotifyCallback notifyCallback : listeners) {
                if (notifyCallback != null) {
                    if (z) {
                        notifyCallback.onConfirm();
                    } else {
                        notifyCallback.onCancel();
                    }
                }
            }
            // The list is emptied only after the loop, so it is never modified while being
            // iterated, and each queued listener hears one result.
            listeners.clear();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static boolean areNotificationsEnabled2() {
        try {
            return NotificationManagerCompat.from(DownloaderRegistry.getAppContext()).areNotificationsEnabled();
        } catch (Throwable th) {
            th.printStackTrace();
            // On failure the method reports notifications as enabled, so an error never leads a
            // caller to prompt the user.
            return true;
        }
    }

    public static void attachPermissionFragment(@NonNull Activity activity, @NonNull NotifyCallback callback) {
        try {
            // With no usable activity the callback is resolved as confirmed immediately rather
            // than left waiting.
            if (activity == null || activity.isFinishing()) {
                callback.onConfirm();
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            permissionFragment = (a) fragmentManager.findFragmentByTag(fragmentTag);
            if (permissionFragment == null) {
                permissionFragment = new a();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, where a plain commit would throw.
                fragmentManager.beginTransaction().add(permissionFragment, fragmentTag).commitAllowingStateLoss();
                try {
                    // Forces the queued transaction to run now so the fragment is attached before
                    // a() is called on it; a failure here is only logged and a() is still called.
                    fragmentManager.executePendingTransactions();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            permissionFragment.a();
        } catch (Throwable th2) {
            try {
                th2.printStackTrace();
                // Any failure in the fragment path resolves the callback as confirmed; the nested
                // catch keeps an exception from the callback itself from escaping.
                callback.onConfirm();
            } catch (Throwable th22) {
                th22.printStackTrace();
            }
        }
    }
}
