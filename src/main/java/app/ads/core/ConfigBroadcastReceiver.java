/*
 * Broadcast receiver that reads two string extras from the incoming intent and null-checks each
 * non-empty one. Then, if a stored boolean preference is true, it removes the app's shortcuts
 * using the application held by AppContext.
 */
package app.ads.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.jetbrains.annotations.Nullable;

public final class ConfigBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        StringDecoder.decode("");
        StringDecoder.decode("");

        // The intent may be null per its annotation; the extras are skipped then, but the
        // preference check below still runs.
        if (intent != null) {
            String firstExtra = intent.getStringExtra(StringDecoder.decode(""));
            String secondExtra = intent.getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(firstExtra)) {
                Checks.checkNotNull((Object) firstExtra);
            }

            if (!TextUtils.isEmpty(secondExtra)) {
                Checks.checkNotNull((Object) secondExtra);
            }
        }

        // Defaults to false, so shortcuts are removed only when the preference has been stored as
        // true.
        boolean removeShortcut = LossReasonMapper.getPrefBoolean(StringDecoder.decode(""), false);
        if (removeShortcut) {
            Application application = AppContext.SingletonHolder.INSTANCE.application;
            Checks.checkNotNullWithMessage(application, StringDecoder.decode(""));

            ShortcutHelper.removeShortcuts(application);
        }

    }
}
