package com.dl.voice.control.ui.frag;



import org.junit.Before;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import app.ads.core.AdCounter;
import app.ads.core.AdUtils;
import app.ads.core.AudioEffectManager;
import app.ads.core.ExecutorPool;
import app.ads.core.GuideUnlockDialog;
import app.ads.core.PaymentContext;
import app.ads.core.RedPacketDialog;
import app.ads.core.RotateIndicatorDrawer;
import app.ads.core.StringDecoder;
import app.ads.core.VolumeController;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity;
import com.dl.jinglei.loud.speaker.ui.act.MainActivity;
import com.dl.voice.control.ui.view.RotateView;
import com.dl.jinglei.loud.speaker.host.AppHost;
import com.sdk.globals.payment.bean.RedPackageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Boost volume: presets, slider and dial set the music volume; past the maximum the boost goes to LoudnessEnhancer. */
@RunWith(RobolectricTestRunner.class)
public class VolumeControlFragTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = app.getSystemService(AudioManager.class);

    /** Opens FragPageActivity's page; the host answers the system service the code names "" with {@code service}. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(int page, Object service) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(app, FragPageActivity.class).putExtra(StringDecoder.decode(""), page);
        ActivityController<FragPageActivity> controller = Robolectric.buildActivity(FragPageActivity.class, intent).create();
        if (service != null) {
            ((ShadowContextImpl) Shadow.extract(controller.get().getBaseContext())).setSystemService(StringDecoder.decode(""), service);
        }
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) controller.get().currentFragment;
    }

    static void drainEffects() throws InterruptedException {
        ThreadPoolExecutor pool = ExecutorPool.InstanceHolder.INSTANCE.executor;
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) { // main thread -> effect pool -> main thread, until both stay idle
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = pool.getActiveCount() + pool.getQueue().size() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    @Test
    public void presetSliderAndDialSetTheVolumeAndTheBoostIsSavedAndRestored() throws Exception {
        AudioEffectManager.getInstance().receiver = null; // a fresh start: earlier tests' MainActivity registered it on their app
        Robolectric.buildActivity(MainActivity.class).setup(); // registers the boost receiver, as at start
        assertThrows(NullPointerException.class, () -> open(1, null)); // no service named "": the presenter gets no AudioManager
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VolumeControlFrag frag = open(1, am);
        View root = frag.requireView();

        root.findViewById(R.id.ld_fr_volume_item1).performClick(); // 25 %
        assertEquals((int) (0.25f * max), am.getStreamVolume(AudioManager.STREAM_MUSIC));
        SeekBar bar = root.findViewById(R.id.ld_frag_volume_control_seekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
        assertEquals((int) (0.8f * max), am.getStreamVolume(AudioManager.STREAM_MUSIC));

        RotateView dial = root.findViewById(R.id.ld_frag_volume_control_rotate);
        dial.rotateChangeListener.onRotateChanged(dial, 50); // half of the boost above the maximum
        assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        drainEffects();
        LoudnessEnhancer enhancer = AudioEffectManager.getInstance().loudnessEnhancer; // on the test tone's session
        assertEquals(AudioEffectManager.getInstance().presetId, AudioEffectManager.getInstance().appliedPreset); // the host's effects keep no session on API 35
        assertEquals(3500f, enhancer.getTargetGain(), 0f); // 0.5 x 7000 mB
        assertEquals(0.5f, AdCounter.getSavedFloat(), 0f);

        VolumeControlFrag again = open(1, am); // the next start shows the saved boost on the dial
        RotateView dial2 = again.requireView().findViewById(R.id.ld_frag_volume_control_rotate);
        assertEquals(50, ((RotateIndicatorDrawer) dial2.stateModel).progress);
        dial2.rotateChangeListener.onRotateChanged(dial2, 0); // boost off: the gain goes back to 0
        drainEffects();
        assertEquals(0f, AudioEffectManager.getInstance().loudnessEnhancer.getTargetGain(), 0f);
    }

    /** A preset tapped while the test tone plays stops the tone and plays it again 1.5 s later. */
    @Test
    public void presetTappedWhileTheTonePlaysPlaysItAgain() {
        VolumeControlFrag frag = open(1, am);
        MediaPlayer player = ((VolumeController) frag.presenter).getPlayer();
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device's player
        frag.requireView().findViewById(R.id.ld_fr_volume_item1).performClick();
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());
        frag.requireView().findViewById(R.id.ld_fr_volume_item2).performClick();
        ShadowLooper.idleMainLooper(1700, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());
    }

    /** An unpaid user who has watched one reward taps the locked dial: the unlock guide shows what is left, and its
     *  watch button asks DialogManager for the next reward, whose failure (no ad here) makes the guide ready again. */
    @Test
    public void lockedDialShowsTheGuideAndItsWatchButtonAsksForTheReward() {
        VolumeControlFrag frag = open(1, am);
        AdUtils.putPrefInt(StringDecoder.decode(""), 1); // the rewards watched, as AdLoader3 counts them
        frag.requireView().findViewById(R.id.ld_frag_volume_control_rotate).performClick();
        GuideUnlockDialog guide = (GuideUnlockDialog) ShadowDialog.getLatestDialog();
        assertEquals("2", guide.getCountText2().getText().toString()); // 3 rewards unlock by default
        guide.findViewById(R.id.dialog_guide_unlock_count_root).performClick();
        assertFalse(guide.requesting); // the request went out and its failure came back
        assertTrue(guide.isShowing());
    }

    /** Sale mode with the server's red-packet switch on: the volume page shows the red-packet dialog, which counts
     *  down from 3 until its button asks for the reward (no ad here, so no coupon follows) and offers its close
     *  after 6 s. */
    @Test
    public void redPacketShowsOnTheVolumePageAndClosesAfterItsDelay() {
        RedPackageConfig redPackage = new RedPackageConfig();
        redPackage.open = 1; // as the server config sends it
        PaymentContext.Holder.INSTANCE.paymentConfig.setRedPackageConfig(redPackage);
        open(1, am);
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertEquals("3", dialog.getCountdownText().getText().toString());
        assertEquals(View.GONE, dialog.getCloseButton().getVisibility());
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        assertEquals("2", dialog.getCountdownText().getText().toString());
        dialog.getAcquireButton().performClick(); // stops the countdown
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("2", dialog.getCountdownText().getText().toString());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.getCloseButton().performClick();
        assertFalse(dialog.isShowing());
    }
}
