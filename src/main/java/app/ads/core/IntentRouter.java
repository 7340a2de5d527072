/*
 * Handles one intent URI itself and passes every other URI to PermissionIntentHelper. For that
 * URI, resolveIntent builds an intent whose action comes from StringDecoder, canHandle asks
 * CompatUtils whether an operation is allowed, and handleActivity returns false without further
 * work.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class IntentRouter extends PermissionIntentHelper {

    @Override
    public Intent resolveIntent(
            @NonNull Context context,
            @NonNull String intentUri
    ) {
        if (CompatUtils.isSameString(intentUri, StringDecoder.decode(""))) {
            Intent localIntent = new Intent(StringDecoder.decode(""));
            // The package Uri is attached only when AdUtils2.isAndroid10OrLater() holds; otherwise
            // the intent carries just its action.
            if (AdUtils2.isAndroid10OrLater()) {
                localIntent.setData(CompatUtils.getPackageUri(context));
            }
            // If nothing can resolve the intent, the default share intent from AppLaunchIntents is
            // returned in its place.
            if (!CompatUtils.canResolveIntent(context, localIntent)) {
                localIntent = AppLaunchIntents.createDefaultShareIntent(context);
            }
            return localIntent;
        }
        return super.resolveIntent(context, intentUri);
    }


    @Override
    public boolean canHandle(@NonNull Context context, @NonNull String intentUri) {
        if (CompatUtils.isSameString(intentUri, StringDecoder.decode(""))) {
            return CompatUtils.isOpAllowed(context, StringDecoder.decode(""));
        }
        return super.canHandle(context, intentUri);
    }


    @Override
    public boolean handleActivity(@NonNull Activity activity, @NonNull String intentUri) {
        if (CompatUtils.isSameString(intentUri, StringDecoder.decode(""))) {
            return false;
        }
        // Other URIs still get the parent's handling, but its result is not passed on and false is
        // returned in both branches.
        super.handleActivity(activity, intentUri);
        return false;
    }
}
