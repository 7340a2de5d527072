/*
 * Checks that TimedAdListener turns a started load that never gets an answer into exactly one
 * error on its delegate once its 3000 ms timeout passes on the main looper.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimedAdListenerTest {
    @Test
    public void loadWithNoAnswerTimesOut() {
        List<String> errors = new ArrayList<>();
        AdCallback delegate = new AdCallback() {
            public void onAdVisibility(boolean isShow) { }
            public void onADClick() { }
            public void onADShow() { }
            public void onAdLoaded() { }
            public void onAdError(String msg) { errors.add(msg); }
            public void onAdObtained(AdBase adBase) { }
        };
        new TimedAdListener("slot", 0, "type", "source", 3000, delegate).onAdLoaded(); // the load starts, the network never answers
        // Advancing the main looper by 3 seconds reaches the 3000 ms deadline; a single error
        // shows the timeout fires only once.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, errors.size());
    }
}
