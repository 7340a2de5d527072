/*
 * Checks under Robolectric that the real-time play page's volume view keeps its broadcast receiver
 * registered while the page is alive, and that the receiver is gone once the hosting activity is
 * destroyed. The page is added to a plain FragmentActivity. The receiver is read from the view's
 * field, and the shadow application's receiver list is searched for it before and after the
 * activity runs to destroy.
 */
package com.dl.real.time.ui.frag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;

import androidx.fragment.app.FragmentActivity;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.ui.view.VolumeChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Real-time play page: its volume view listens for volume changes while the page lives. */
@RunWith(RobolectricTestRunner.class)
public class RealTimePlayFragTest {
    /**
     * Compares by identity rather than equals, so only this exact receiver instance counts as
     * registered.
     */
    private static boolean registered(BroadcastReceiver receiver) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver == receiver);
    }

    @Test
    public void destroyingThePageUnregistersTheVolumeReceiver() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        RealTimePlayFrag frag = new RealTimePlayFrag();
        // commitNow runs the transaction at once, so the fragment's view exists when requireView
        // reads it on the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        VolumeChangeView volume = frag.requireView().findViewById(R.id.ld_frag_cycle_play_volume_view);
        BroadcastReceiver receiver = volume.volumeReceiver;
        assertTrue(registered(receiver));

        // Takes the activity through pause, stop and destroy in lifecycle order; the fragment
        // follows its host, so its view is torn down by the end.
        controller.pause().stop().destroy();
        assertFalse(registered(receiver));
    }
}
