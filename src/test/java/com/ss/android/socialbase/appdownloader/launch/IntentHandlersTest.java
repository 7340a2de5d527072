/*
 * Checks two launch intent handlers for a downloaded APK path. ViewIntentHandler builds a
 * NO_HISTORY intent and is available only when Robolectric's package manager has an activity
 * resolving that exact intent; without a context it is never available. ConfigurableIntentHandler
 * with empty settings builds no intent and is unavailable.
 */
package com.ss.android.socialbase.appdownloader.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentHandlersTest {

    @Test
    public void viewHandlerIsAvailableOnlyWhenSomeActivityTakesItsIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // Empty JSON settings are enough for this handler to build its intent.
        BaseIntentHandler handler = new ViewIntentHandler(context, new DownloadSettings(new JSONObject()), "/sdcard/a.apk");
        Intent intent = handler.createIntent();
        // all extra keys are the hidden "": the last one (a true flag) replaces the file path
        assertTrue(intent.getBooleanExtra("", false));
        assertEquals(1, intent.getExtras().size());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertFalse(handler.isAvailable());

        // A ResolveInfo that names only a package and an activity is enough for the shadow package
        // manager to answer a query for this intent.
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.example.files";
        resolve.activityInfo.name = "com.example.files.Browse";
        // The resolution is registered for an intent equal to the one just built, so isAvailable
        // turns true only after this step.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(intent, resolve);
        assertTrue(handler.isAvailable());
        // With a null context and null settings, the handler reports unavailable instead of
        // throwing.
        assertFalse(new ViewIntentHandler(null, null, "/sdcard/a.apk").isAvailable());
    }

    @Test
    public void configurableHandlerNeedsAFlagPairInItsSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // no settings: the flag key/value pair resolves empty and no intent is built
        BaseIntentHandler handler = new ConfigurableIntentHandler(context, new DownloadSettings(new JSONObject()), "/sdcard/a.apk", "x", "a.apk");
        // With no intent built, isAvailable below has nothing to resolve and is false.
        assertEquals(null, handler.createIntent());
        assertFalse(handler.isAvailable());
    }
}
