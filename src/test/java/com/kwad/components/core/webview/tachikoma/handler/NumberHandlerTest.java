/*
 * Checks NumberHandler's push delivery. A JS call registers its callback without answering, and
 * later sendNumber calls deliver a NumberParams through that callback. Numbers sent before
 * registration are not replayed, and onDestroy ends delivery.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.components.core.webview.tachikoma.data.NumberParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberHandlerTest {
    static final class RecordingCallback implements JsCallback {
        final List<JsonModel> successes = new ArrayList<>();

        @Override
        public void onSuccess(JsonModel data) { successes.add(data); }

        @Override
        public void onError(int code, String message) { }
    }

    @Test
    public void numberHandlerSendsTheNumberThroughTheBridgeCallsCallback() {
        NumberHandler handler = new NumberHandler();
        RecordingCallback callback = new RecordingCallback();
        // No callback is held yet, so 3 goes nowhere.
        handler.sendNumber(3);
        handler.handleJsCall("{}", callback);
        // The call itself answers nothing, and the earlier 3 is not replayed.
        assertTrue(callback.successes.isEmpty());
        handler.sendNumber(7);
        // 7 arrives synchronously through the registered callback.
        assertEquals(1, callback.successes.size());
        assertEquals(7, ((NumberParams) callback.successes.get(0)).value);
        handler.onDestroy();
        // After onDestroy the held callback receives nothing more.
        handler.sendNumber(8);
        assertEquals(1, callback.successes.size());
    }
}
