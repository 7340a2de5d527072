/*
 * Exercises the fix-volume page, opened as page 4 of FragPageActivity through
 * VolumeControlFragTest.open with no system service substituted. Clicking the fix button sets the
 * page to fixing, starts an animation on the search centre and saves a full boost of 1.0. After
 * three seconds of main-looper time the delayed report ends fixing. One test then confirms the
 * success dialog; the other detaches the fragment first and checks that the spinner still stops on
 * the retained rootView.
 */
package com.dl.voice.control.ui.frag;

import com.dl.jinglei.loud.speaker.host.AppHost;


import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.core.AdCounter;
import app.ads.core.ConfirmDialog;
import app.ads.core.VolumeFixCallback;

import com.dl.jinglei.loud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Fix volume: the button spins the search, sets the full boost and, after the delayed broadcast, shows the result. */
@RunWith(RobolectricTestRunner.class)
public class VolumeFixFragTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
    }

    @Test
    public void fixButtonRunsTheFixAndShowsTheSuccessDialog() {
        // Page index 4 travels in the launch intent and selects the fix page, which is read back
        // as currentFragment.
        VolumeFixFrag frag = VolumeControlFragTest.open(4, null);
        frag.requireView().findViewById(R.id.frag_volume_fix_btn).performClick();
        assertTrue(frag.getFixing());
        assertNotNull(frag.requireView().findViewById(R.id.frag_volume_search_center).getAnimation());
        assertEquals(1f, AdCounter.getSavedFloat(), 0f);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // SendBroadcastTask reports success
        assertFalse(frag.getFixing());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        // The dialog is not wired to a VolumeFixCallback, yet its confirm button is expected to
        // mark the page cancelled and dismiss the dialog.
        assertFalse(dialog.callback instanceof VolumeFixCallback);
        dialog.confirmButton.performClick();
        assertTrue(frag.getCancelled());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fixReportAfterThePageViewIsGoneStopsTheSpinner() {
        VolumeFixFrag frag = VolumeControlFragTest.open(4, null);
        frag.requireView().findViewById(R.id.frag_volume_fix_btn).performClick();
        // Detaching destroys the fragment's view but keeps the fragment in its manager, so the
        // later report reaches a page that has no view.
        frag.getParentFragmentManager().beginTransaction().detach(frag).commitNow(); // the view goes, the page stays
        assertNull(frag.getView());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // SendBroadcastTask reports success
        assertFalse(frag.getFixing());
        // rootView still holds the old view tree after detach, so the test can check that the
        // animation was cleared there.
        assertNull(frag.rootView.findViewById(R.id.frag_volume_search_center).getAnimation());
    }
}
