/*
 * Resolves intents and decides grant checks for permission names. One name, matched against a
 * decoded constant, is handled through VpnService.prepare; every other name gets a share intent
 * built for it.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Collections;

public class PermissionIntentHelper
{
    public Intent resolveIntent(@NonNull Context context, @NonNull String str) {
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            final Intent prepare = VpnService.prepare(context);
            // If the prepared intent cannot be resolved, the default share intent is returned
            // instead.
            if (!CompatUtils.canResolveIntent(context, prepare)) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            return prepare;
        }
        else {
            return AppLaunchIntents.createShareIntent(context, Collections.singletonList(str));
        }
    }

    /**
     * Known-valid permissions, and names whose looked-up value exceeds the running SDK level, are
     * decided by canHandle. Any other name returns the caller's default, b.
     */
    public boolean checkPermission(@NonNull final Context context, @NonNull final String str, final boolean b) {
        if (PermissionGrantUtils.isValidPermission(str)) {
            return this.canHandle(context, str);
        }
        if (CodeTable.lookupValue(str) > Build.VERSION.SDK_INT) {
            return this.canHandle(context, str);
        }
        return b;
    }

    public boolean canHandle(@NonNull final Context context, @NonNull final String s) {
        // Any other name counts as handleable. The matched name counts only when
        // VpnService.prepare returns null, meaning no consent dialog is needed.
        return !CompatUtils.isSameString(s, StringDecoder.decode("")) || VpnService.prepare(context) == null;
    }

    public boolean handleActivity(@NonNull final Activity activity, @NonNull final String str) {
        throw null;
    }
}
