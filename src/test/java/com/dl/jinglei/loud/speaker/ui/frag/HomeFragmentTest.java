/*
 * Runs HomeFragment inside MainActivity with two host shadows for audio output and visualizer
 * capture. A square-wave record source feeds the loop. The sink listener tracks the loudest 16-bit
 * sample written to any AudioTrack, which lets the test check the loop's gain. Teardown removes
 * the sink and the source and signs out. The four tests cover starting and stopping the loop, the
 * permission dialog when the record permission is missing, releasing the visualizer, and
 * unregistering the volume receiver when the activity is destroyed.
 */
package com.dl.jinglei.loud.speaker.ui.frag;



import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.ads.core.AudioEchoProcessor;
import app.ads.core.AudioEffectManager;
import app.ads.core.ContextHolder;
import app.ads.core.PermissionApplyDialog;
import app.ads.core.PermissionTipsDialog;
import app.ads.core.StringDecoder;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.host.ShadowRangedVisualizer;
import com.dl.jinglei.loud.speaker.host.ShadowShortAudioTrack;
import com.dl.jinglei.loud.speaker.ui.act.MainActivity;
import com.dl.jinglei.loud.speaker.ui.view.VolumeChangeView;
import com.dl.real.time.ui.view.MusicWave;
import com.sdk.globals.payment.bean.UserInfo;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

/** Real-time speaker: with the record permission the toggle runs record -> gain -> play with the waveform fed;
 *  without it the toggle explains the permission first. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowShortAudioTrack.class, ShadowRangedVisualizer.class}) // the host plays shorts and sizes the capture
public class HomeFragmentTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
    }

    // Filled from the playback thread while the test thread polls it, so it is atomic;
    // accumulateAndGet with max keeps only the peak.
    private final AtomicInteger loudest = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener sink = (track, data, format) -> {
        // Each written buffer is read as little-endian 16-bit samples, and a trailing odd byte is
        // skipped by the two-byte check.
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (b.remaining() >= 2) loudest.accumulateAndGet(Math.abs(b.getShort()), Math::max);
    };

    @After
    public void tearDown() {
        // Audio listeners are registered on the shadow class, so leaving this one would send later
        // tests' writes into this counter.
        ShadowAudioTrack.removeAudioDataListener(sink);
        // Clearing the source stops later tests from reading this square wave.
        ShadowAudioRecord.clearSource();
        ContextHolder.SingletonHolder.INSTANCE.userInfo = null; // signed out again for the next test class
    }

    @Test
    public void toggleStartsTheLoopWithGainAndStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before MainActivity is built, so the toggle finds the permission already held.
        shadowOf(app).grantPermissions(StringDecoder.decode("")); // the record permission, as the code names it
        ContextHolder.SingletonHolder.INSTANCE.userInfo = new UserInfo(); // signed in
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Alternating +1000 and -1000 gives a peak of 1000, and returning size reports a
                // full read on every call.
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i % 2 == 0 ? 1000 : -1000);
                return size;
            }
        });
        ShadowAudioTrack.addAudioDataListener(sink);
        HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().getHomeFragment();
        View toggle = home.requireView().findViewById(R.id.frag_home_real_time_toggle);

        toggle.performClick();
        AudioEchoProcessor processor = home.getAudioProcessor();
        assertTrue(home.getPlaying());
        assertTrue(processor.isRunning);
        // The preset applied by AudioEffectManager has to belong to the processor's audio session.
        assertEquals(processor.sessionId, AudioEffectManager.getInstance().presetId);
        // Waits up to 100 × 20 ms = 2 s for the playback thread to write a sample that is not
        // zero.
        for (int i = 0; i < 100 && loudest.get() == 0; i++) Thread.sleep(20);
        // 10^(9/20) ≈ 2.8184, so 1000 × 2.8184 rounds to 2818; any other peak means the gain or
        // the level changed.
        assertEquals(Math.round(1000 * Math.pow(10, 9 / 20.0)), loudest.get()); // the 9 dB gain of the loop
        ((org.robolectric.shadows.ShadowVisualizer) org.robolectric.shadow.api.Shadow.extract(home.getVisualizer())).triggerDataCapture();
        assertNotNull(((MusicWave) home.requireView().findViewById(R.id.frag_home_real_time_music_wave)).waveData);

        toggle.performClick();
        assertFalse(home.getPlaying());
        assertNull(home.getAudioProcessor());
        assertFalse(processor.isRunning);
        // The static noise-gain processor must be cleared too, or the next loop could start with
        // the old one.
        assertNull(AudioEchoProcessor.noiseGainProcessor);
    }

    @Test
    public void toggleWithoutThePermissionExplainsItAndSureAsksForIt() {
        ContextHolder.SingletonHolder.INSTANCE.userInfo = new UserInfo(); // signed in
        // The property is read only while the activity is built and is cleared right after, so the
        // other tests use the default.
        System.setProperty("robolectric.createActivityContexts", "true"); // an activity has a display, as on a device
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.clearProperty("robolectric.createActivityContexts");
        HomeFragment home = activity.getHomeFragment();
        // the dialog asks for the layout inflater under its hidden name (""): the host answers with the activity's
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService(StringDecoder.decode(""), LayoutInflater.from(activity));

        home.requireView().findViewById(R.id.frag_home_real_time_toggle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionApplyDialog);
        assertTrue(dialog.isShowing());
        assertFalse(home.getPlaying());
        // The dialog shows the plain text of the HTML-rendered tip string.
        assertEquals(Html.fromHtml(activity.getString(R.string.record_permission_tip_for_REAL)).toString(),
                ((TextView) dialog.findViewById(R.id.voice_float_permission_apply_content1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.voice_float_permission_apply_help).getVisibility());

        dialog.findViewById(R.id.voice_float_permission_apply_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sure closes the explanation dialog before the tips dialog and the permission request
        // follow.
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionTipsDialog);
        // with the permission's name hidden (""), the request opens the app's settings page
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void toggleOffReleasesTheVisualizer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringDecoder.decode("")); // the record permission
        ContextHolder.SingletonHolder.INSTANCE.userInfo = new UserInfo(); // signed in
        HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().getHomeFragment();
        View toggle = home.requireView().findViewById(R.id.frag_home_real_time_toggle);
        toggle.performClick();
        Visualizer visualizer = home.getVisualizer();
        // While the loop is playing the visualizer is enabled.
        assertTrue(visualizer.getEnabled());

        toggle.performClick();
        // Stopping the loop also drops the page's visualizer reference.
        assertNull(home.getVisualizer());
        assertThrows(IllegalStateException.class, visualizer::getEnabled); // released: no longer initialised
    }

    @Test
    public void destroyingThePageUnregistersTheVolumeReceiver() {
        ContextHolder.SingletonHolder.INSTANCE.userInfo = new UserInfo(); // signed in
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = controller.get().getHomeFragment();
        // The VolumeChangeView's own receiver instance is what the registered list is compared
        // against by identity.
        BroadcastReceiver receiver = ((VolumeChangeView) home.requireView().findViewById(R.id.ld_frag_cycle_play_volume_view)).volumeReceiver;
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));

        // Destroy is the last step, and it has to remove the receiver from the application's
        // registered list.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));
    }
}
