/*
 * Tests two permission paths under Robolectric, each reporting into a recorder that logs granted
 * or denied lists. In the first, a PermissionRequestFragment already marked as requested splits
 * fine and background location into stages. grantStage finds each stage's child fragment by its
 * single-permission arguments and feeds it a granted result, and the outer fragment must then
 * report one combined grant. In the second, PermissionRequester3 reports its granted and denied
 * lists to the callback passed in.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Permission requests: a request split in two stages, and the results each dispatcher reports. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestFragmentTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String BACKGROUND = Manifest.permission.ACCESS_BACKGROUND_LOCATION;

    private final List<String> reported = new ArrayList<>();

    private final PermissionCallback recorder = new PermissionCallback() {
        @Override
        public void onPermissionsGranted(List<String> permissions, boolean all) {
            reported.add("granted " + permissions);
        }

        @Override
        public void onPermissionsDenied(List<String> permissions, boolean never) {
            reported.add("denied " + permissions);
        }
    };

    @Test
    public void aGrantedFirstStageAsksForTheSecond() {
        // Set only while this activity is built and cleared right after, so later tests get the
        // default contexts.
        System.setProperty("robolectric.createActivityContexts", "true"); // an activity has a display, as on a device
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.clearProperty("robolectric.createActivityContexts");
        // Granted at the application level, so checks against the application see both permissions
        // as held.
        shadowOf(activity.getApplication()).grantPermissions(FINE, BACKGROUND);
        List<String> all = Arrays.asList(FINE, BACKGROUND);
        PermissionRequestFragment outer = new PermissionRequestFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PermissionRequestFragment.ARG_REQUEST_CODE, 7);
        arguments.putStringArrayList(PermissionRequestFragment.ARG_PERMISSIONS, new ArrayList<>(all));
        // Read back from the bundle rather than written as 7 again, so the code passed on matches
        // what the fragment holds.
        int requestCode = arguments.getInt(PermissionRequestFragment.ARG_REQUEST_CODE); // the keys are hidden strings, one key
        outer.setArguments(arguments);
        outer.isPendingRequest = true;
        outer.hasRequested = true; // asked already: the split request below is its dispatch
        outer.resultListener = new PermissionRequester();
        outer.rationaleListener = recorder;
        activity.getFragmentManager().beginTransaction().add(outer, "outer").commitNow();

        // Asks for both permissions with fine as the first stage; background is asked for only
        // once that stage is answered, so the stages are granted in this order.
        outer.requestWithRationale(activity, all, Arrays.asList(FINE), requestCode);
        grantStage(activity, outer, FINE);
        grantStage(activity, outer, BACKGROUND);

        // One report covers both permissions, not one report per stage.
        assertEquals(Arrays.asList("granted [" + FINE + ", " + BACKGROUND + "]"), reported);
    }

    @Test
    public void requester3ReportsGrantedAndDeniedToTheirOwnCallbacks() {
        PermissionRequester3 requester = new PermissionRequester3(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // requestPermissionsWithDenied reports its third-argument list as granted, and
        // requestPermissionsRationale reports its list as denied, each to the recorder given.
        requester.requestPermissionsWithDenied(activity, Arrays.asList(FINE, BACKGROUND), Arrays.asList(FINE), false, recorder);
        requester.requestPermissionsRationale(activity, Arrays.asList(FINE, BACKGROUND), Arrays.asList(BACKGROUND), false, recorder);
        assertEquals(Arrays.asList("granted [" + FINE + "]", "denied [" + BACKGROUND + "]"), reported);
    }

    /** Runs the stage fragment that asks for the one permission given and answers it granted. */
    private static void grantStage(Activity activity, Fragment outer, String permission) {
        // Lets the posted stage fragment be added before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            // The outer fragment is skipped; a stage is recognised by its permission list being
            // exactly the one permission given.
            if (fragment != outer && fragment.getArguments().getStringArrayList(PermissionRequestFragment.ARG_PERMISSIONS).equals(Arrays.asList(permission))) {
                fragment.onRequestPermissionsResult(fragment.getArguments().getInt(PermissionRequestFragment.ARG_REQUEST_CODE),
                        new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
                return;
            }
        }
        // Failing when no stage matches keeps a missing stage from passing unnoticed.
        throw new AssertionError("no stage asks for " + permission);
    }
}
