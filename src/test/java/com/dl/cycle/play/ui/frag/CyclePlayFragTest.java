package com.dl.cycle.play.ui.frag;

import com.dl.jinglei.loud.speaker.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ads.core.StringDecoder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Record and loop: the page sets up its record animation, whose hidden asset name takes Lottie's failure path, and
 * then can't build its recorder: the storage paths need FileUtil, whose static block reads the system property
 * under a hidden key, and System.getProperty("") throws.
 */
@RunWith(RobolectricTestRunner.class)
public class CyclePlayFragTest {
    private final Executor lottieExecutor = LottieTask.EXECUTOR;
    private final List<Runnable> lottieLoads = new ArrayList<>();

    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        LottieTask.EXECUTOR = lottieLoads::add; // the animation loads when the test says
    }

    @After
    public void restoreLottie() {
        LottieTask.EXECUTOR = lottieExecutor;
    }

    @Test
    public void pageSetsUpTheAnimationThenFailsToBuildTheRecorder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragPageActivity.class).putExtra(StringDecoder.decode(""), 2);
        ActivityController<FragPageActivity> controller = Robolectric.buildActivity(FragPageActivity.class, intent).create();
        LinkageError error = assertThrows(LinkageError.class, controller::start); // the page's view is made on start
        // FileUtil's static block: System.getProperty("") throws (or, once failed, the class stays uninitialised)
        assertTrue(String.valueOf(error), error.getCause() instanceof IllegalArgumentException || error.getMessage().contains("FileUtil"));

        CyclePlayFrag frag = (CyclePlayFrag) controller.get().currentFragment;
        LottieAnimationView lottie = frag.rootView.findViewById(R.id.cycle_play_lottie_view);
        assertEquals(Integer.MAX_VALUE, lottie.getRepeatCount());
        lottieLoads.forEach(Runnable::run); // the load fails, Lottie's default failure listener throws on the main looper
        IllegalStateException noAnimation = assertThrows(IllegalStateException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(noAnimation.getMessage(), noAnimation.getMessage().contains("composition"));
    }
}
