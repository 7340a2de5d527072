/*
 * Drives reward-video loaders, the dialog manager and the unlock dialogs under Robolectric to
 * check when a reward unlocks. A completed reward reports finished(true) and leads to
 * GuideUnlockDialog, while a skipped or early-closed one reports finished(false). A failed SDK or
 * a missing ad never runs the unlock action. Static stub flags on TTAdSdk and TTRewardVideoAd
 * steer the SDK's outcome. setUp installs a one-step config and starts the SDK initializer first,
 * and the helpers append listener calls to the shared events list, which tests compare in order.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Reward-to-unlock: a completed reward reports finished(true); a skipped or failed one does not unlock. */
@RunWith(RobolectricTestRunner.class)
public class RewardUnlockTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Published as the resumed activity for the code that reads it from CurrentActivityHolder
        // instead of taking it as an argument.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CurrentActivityHolder.resumedActivity = activity;
        AdConfig config = SplashAdTest.config(1);
        SplashAdTest.setConfig(config);
        // Init comes after setConfig so the initializer sees the one-step config; idling then lets
        // any posted startup work finish before a test runs.
        AdSdkInitializer.getInstance().init(config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        // These flags are static, so leaving them set would change the outcome of the next test.
        TTAdSdk.stubFail = false;
        TTRewardVideoAd.stubSkip = false;
        SplashAdTest.setConfig(null);
    }

    /**
     * Builds a reward loader for unit "1" whose onAdObtained immediately calls requestAd, so an
     * obtained ad is shown in the same run. After release() is called, idling the main looper
     * plays the whole sequence into events.
     */
    private RewardVideoLoader watch() {
        AdConfig.AdUnit cfg = new AdConfig.AdUnit();
        cfg.adUnitId = "1";
        RewardVideoLoader ad = new RewardVideoLoader(activity, cfg, ModelInfo.STANDARD);
        ad.listener = new AdCallback() {
            @Override public void onAdVisibility(boolean isShow) { events.add("finished:" + isShow); }
            @Override public void onADClick() { }
            @Override public void onADShow() { events.add("shown"); }
            @Override public void onAdLoaded() { }
            @Override public void onAdError(String msg) { events.add("error"); }
            @Override public void onAdObtained(AdBase adBase) { events.add("obtained"); adBase.requestAd(); }
        };
        ad.release();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void completedRewardFinishesTrueSkippedFalseFailedErrors() {
        watch();
        assertEquals(List.of("obtained", "shown", "finished:true"), events);
        events.clear();
        // With stubSkip the ad is still obtained and shown, but the reward is not earned, so the
        // same sequence ends in finished:false.
        TTRewardVideoAd.stubSkip = true;
        watch();
        assertEquals(List.of("obtained", "shown", "finished:false"), events);
        events.clear();
        // stubFail makes the load fail before anything is obtained, so only the error is recorded
        // even though stubSkip is still set.
        TTAdSdk.stubFail = true;
        watch();
        assertEquals(List.of("error"), events);
    }

    /** A GDT reward closed before its reward reports finished(false). */
    @Test
    public void gdtRewardClosedUnrewardedFinishesFalse() {
        GdtRewardVideoLoader ad = new GdtRewardVideoLoader(activity, new AdConfig.AdUnit());
        ad.listener = new AdCallback() {
            @Override public void onAdVisibility(boolean isShow) { events.add("finished:" + isShow); }
            @Override public void onADClick() { }
            @Override public void onADShow() { }
            @Override public void onAdLoaded() { }
            @Override public void onAdError(String msg) { }
            @Override public void onAdObtained(AdBase adBase) { }
        };
        // Calling onADClose directly, with no reward callback before it, is what makes this close
        // an unrewarded one.
        new RewardVideoForwarder(ad).onADClose();
        assertEquals(List.of("finished:false"), events);
    }

    @Test
    public void unlockWithoutAnAdDoesNotUnlock() {
        boolean[] unlocked = {false};
        List<String> dialogEvents = new ArrayList<>();
        // With no ad loaded ahead for the slot, show reports onError and never onLoaded.
        DialogManager.show(activity, StringDecoder.decode(""), new DialogManager.Callback2() {
            @Override public void onLoaded(AdBase dialog) { dialogEvents.add("loaded"); }
            @Override public void onShow() { }
            @Override public void onFinished(boolean isTimeout) { dialogEvents.add("finished"); }
            @Override public void onError(String code) { dialogEvents.add("error"); }
            @Override public void onClick() { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), dialogEvents);
        // The unlock action has to stay unrun when no reward could be shown; idling lets any
        // posted work settle before the check.
        UnlockDialog.show(activity, () -> unlocked[0] = true, StringDecoder.decode(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(unlocked[0]);
    }

    @Test
    public void slotWithoutASequenceFlowIsAnError() {
        List<String> dialogEvents = new ArrayList<>();
        DialogLoadTask task = new DialogLoadTask(activity);
        task.listener = new DialogManager.Callback2() {
            @Override public void onLoaded(AdBase dialog) { dialogEvents.add("loaded"); }
            @Override public void onShow() { }
            @Override public void onFinished(boolean isTimeout) { dialogEvents.add("finished"); }
            @Override public void onError(String code) { dialogEvents.add("error"); }
            @Override public void onClick() { }
        };
        task.slotConfig = new AdConfig.SlotConfig();
        task.slotConfig.slotId = "reward";
        // The slot config has no sequence flow, so loadNext has no unit to try and reports the
        // error at once, with no looper idling.
        task.loadNext();
        assertEquals(List.of("error"), dialogEvents);
    }

    /** A completed reward shows the unlock guide; a skipped one does not. */
    @Test
    public void completedRewardShowsTheUnlockGuideSkippedDoesNot() {
        AdLoader3 loader = new AdLoader3(activity, () -> { }, StringDecoder.decode(""));
        // finished(false) stands for a skipped reward, so no GuideUnlockDialog may appear yet.
        loader.adListener.onFinished(false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof GuideUnlockDialog);
        loader.adListener.onFinished(true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideUnlockDialog);
    }

    /** A reward of the slot loaded ahead, recorded as DialogManager records the answer of the slot's waterfall (which
     *  can't pick a network here: their names are hidden) and reporting through the slot's callbacks as it does. */
    private RewardVideoLoader loadAhead(String slot) {
        // Putting a fresh DialogEntry in for the slot before loading makes it the entry the slot's
        // callbacks fill, and the one later looked up by slot.
        DialogManager manager = DialogManager.Holder.INSTANCE;
        manager.entries.put(slot, new DialogManager.DialogEntry());
        DialogManager.Callback2 slotCallback = new AdCallbackWrapper(manager, slot,
                new DelegatingCallback(AdManager.getInstance(), slot, null));
        AdConfig.AdUnit cfg = new AdConfig.AdUnit();
        cfg.adUnitId = "1";
        RewardVideoLoader ad = new RewardVideoLoader(activity, cfg, ModelInfo.STANDARD);
        ad.listener = new AdCallback() {
            @Override public void onAdVisibility(boolean isShow) { slotCallback.onFinished(isShow); }
            @Override public void onADClick() { slotCallback.onClick(); }
            // Only onADShow adds to events, so tests count how many rewards were actually shown.
            @Override public void onADShow() { events.add("shown"); slotCallback.onShow(); }
            @Override public void onAdLoaded() { }
            @Override public void onAdError(String msg) { slotCallback.onError(msg); }
            @Override public void onAdObtained(AdBase adBase) { slotCallback.onLoaded(adBase); }
        };
        ad.release();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /** A reward loaded ahead for the slot counts as ready: the unlock tap shows it, and its completion shows the
     *  unlock guide. */
    @Test
    public void rewardLoadedAheadIsShownAtTheUnlockTap() {
        String slot = StringDecoder.decode("");
        loadAhead(slot);
        // Once loadAhead has idled the looper, the slot reports a ready ad.
        assertTrue(DialogManager.isShowing(slot));
        // The tap shows the ad loaded ahead; stubSkip is false here, so the reward completes and
        // the guide dialog follows.
        UnlockDialog.show(activity, () -> { }, slot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown"), events);
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideUnlockDialog);
    }

    /** The red packet asks for one reward at a time: a second tap while its reward plays takes no other reward that
     *  the slot has loaded meanwhile; once that reward has closed unrewarded, the next tap takes the next one. */
    @Test
    public void redPacketTakesOneRewardAtATime() {
        String slot = StringDecoder.decode("");
        loadAhead(slot);
        // Keeps the entry filled by the first load, because the next loadAhead puts a new entry in
        // the map for the same slot.
        DialogManager.DialogEntry second = DialogManager.Holder.INSTANCE.entries.get(slot);
        loadAhead(slot);
        // Every reward shown from here on is skipped, so the first one closes unrewarded.
        TTRewardVideoAd.stubSkip = true;
        RedPacketDialog dialog = new RedPacketDialog(activity, slot);
        dialog.show();
        dialog.getAcquireButton().performClick();
        // Putting the first entry back gives the slot a second ready ad while the first reward is
        // still playing.
        DialogManager.Holder.INSTANCE.entries.put(slot, second);
        // This second tap must not take that ready ad, so events stays at a single "shown".
        dialog.getAcquireButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown"), events);
        // After the skipped reward has closed, a fresh load lets the next tap show another reward.
        loadAhead(slot);
        dialog.getAcquireButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown", "shown"), events);
    }
}
