/*
 * Checks that DismissHandler runs its dismiss action on the main looper rather than on the calling
 * bridge thread, and ignores calls after onDestroy. A worker thread plays the JS bridge, and
 * Robolectric's main looper holds posted work until idle() runs it.
 */
package com.kwad.components.core.webview.jshandler.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DismissHandlerTest {
    /**
     * Answers are discarded; only the dismiss counter is checked.
     */
    static final class RecordingCallback implements JsCallback {
        @Override
        public void onSuccess(JsonModel data) { }

        @Override
        public void onError(int code, String message) { }
    }

    @Test
    public void dismissCallClosesTheHostOnTheUiThreadUntilDestroyed() throws Exception {
        AtomicInteger dismissed = new AtomicInteger();
        DismissHandler handler = new DismissHandler(dismissed::incrementAndGet);
        Thread bridge = new Thread(() -> handler.handleJsCall("{}", new RecordingCallback()));
        bridge.start();
        // Joining ensures the call has returned before the counter is read.
        bridge.join();
        // Still zero: the action was posted to the main looper, not run on the bridge thread.
        assertEquals(0, dismissed.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
        handler.onDestroy();
        // After onDestroy, the call from the test thread leaves nothing for the next idle to run,
        // so the count stays at 1.
        handler.handleJsCall("{}", new RecordingCallback());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed.get());
    }
}
