/*
 * Opens a system or vendor settings screen for this app, and when that screen returns, passes the
 * current notification-enabled state to NotificationPermissionDialog. a() tries four intents in
 * order, all with request code 1000, moving to the next whenever one throws. The builders that
 * need a context take it from the downloader registry, falling back to the hosting activity's
 * application context.
 */
package com.ss.android.socialbase.appdownloader.view;

import app.ads.core.StringDecoder;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.dialog.NotificationPermissionDialog;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

public class a extends Fragment {

    /**
     * The order is f(), then b(), then c(), then d(). Only the last attempt is unguarded, so an
     * exception from d() propagates to the caller.
     */
    public void a() {
        try {
            Intent appInfoIntent = f();
            startActivityForResult(appInfoIntent, 1000);
        } catch (Throwable ignored) {
            // 备用跳转方式
            try {
                Intent vendorIntent = b();
                startActivityForResult(vendorIntent, 1000);
            } catch (Throwable ignored1) {
                // 再次备用跳转方式
                try {
                    Intent detailsIntent = c();
                    startActivityForResult(detailsIntent, 1000);
                } catch (Throwable ignored2) {
                    // 最保底的跳转方式
                    Intent generalIntent = d();
                    startActivityForResult(generalIntent, 1000);
                }
            }
        }
    }

    /**
     * Needs no context, which is why it serves as the last resort.
     */
    public static Intent d() {
        return new Intent(StringDecoder.decode(""));
    }

    private Context e() {
        Context context = DownloaderRegistry.getAppContext();
        // The activity's context is used only when the registry has none and the fragment is
        // attached to a non-finishing activity. Otherwise the result is null, and c(), f() and b()
        // return null.
        if (context == null && (getActivity() != null && !getActivity().isFinishing())) {
            return getActivity().getApplicationContext();
        }
        return context;
    }

    public Intent c() {
        Context context = e();
        if (context == null) {
            return null;
        }
        // The Uri is a fixed prefix followed by this app's package name.
        Uri packageUri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        return new Intent(StringDecoder.decode(""), packageUri);
    }

    private Intent f() {
        Context context = e();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(""));
        final String packageName = context.getPackageName();
        intent.putExtra(StringDecoder.decode(""), packageName);
        // The package name goes under three keys and the uid under two, so a target reading any
        // one of those keys finds the value.
        intent.putExtra(StringDecoder.decode(""), packageName);
        intent.putExtra(StringDecoder.decode(""), packageName);
        final int uid = context.getApplicationInfo().uid;
        intent.putExtra(StringDecoder.decode(""), uid);
        intent.putExtra(StringDecoder.decode(""), uid);
        return intent;
    }

    public Intent b() {
        Context context = e();
        if (context == null) {
            return null;
        }
        final String packageName = context.getPackageName();
        // The manufacturer is lowercased and matched by substring against three checks in order,
        // and the first match wins. An empty manufacturer skips straight to the generic intent.
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            final String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(com.ss.android.socialbase.downloader.constants.e.c)) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), packageName);
                ComponentName componentName = new ComponentName(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                intent.setComponent(componentName);
                return intent;
            } else if (manufacturer.contains(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), packageName);
                ComponentName componentName;
                // SDK 25 and above gets a different component from older releases.
                if (Build.VERSION.SDK_INT >= 25) {
                    componentName = new ComponentName(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                } else {
                    componentName = new ComponentName(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                }
                intent.setComponent(componentName);
                return intent;
            } else if (manufacturer.contains(StringDecoder.decode(""))) {
                // This manufacturer gets a dedicated intent only below SDK 25. At 25 or above, it
                // falls through to the generic package-Uri intent.
                if (Build.VERSION.SDK_INT < 25) {
                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), packageName);
                    ComponentName componentName = new ComponentName(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );
                    intent.setComponent(componentName);
                    return intent;
                }
            }
        }
        // Reached when no manufacturer branch returned an intent.
        Uri packageUri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        return new Intent(StringDecoder.decode(""), packageUri);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored: any return from the opened screen re-checks
        // notification state and passes the result to finishDialog.
        NotificationPermissionDialog.finishDialog(NotificationPermissionDialog.areNotificationsEnabled2());
    }

}
