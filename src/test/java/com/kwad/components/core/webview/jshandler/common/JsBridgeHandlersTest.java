/*
 * Exercises three bridge handlers through a recording JsCallback. HeightHandler answers with its
 * provider's height, ClipboardHandler puts the request text on the system clipboard, and
 * SaveFileHandler reports failures. saveFileErrors runs a save request and waits for its error to
 * be delivered through the main looper.
 */
package com.kwad.components.core.webview.jshandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.kwad.components.core.webview.tachikoma.handler.HeightHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeHandlersTest {
    static final class RecordingCallback implements JsCallback {
        /**
         * Each answer is stored in call order, so the tests can count answers and read their codes
         * or models.
         */
        final List<JsonModel> successes = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onSuccess(JsonModel data) { successes.add(data); }

        @Override
        public void onError(int code, String message) { errors.add(code); }
    }

    @Test
    public void heightHandlerAnswersWithTheProvidersHeight() {
        // The provider returns 240. The assertions follow right after handleJsCall, so the answer
        // arrives synchronously.
        HeightHandler handler = new HeightHandler(() -> 240);
        RecordingCallback callback = new RecordingCallback();
        handler.handleJsCall("{}", callback);
        assertEquals(1, callback.successes.size());
        assertEquals(240, ((HeightHandler.HeightInfo) callback.successes.get(0)).height);
    }

    @Test
    public void clipboardHandlerCopiesTheText() {
        Context context = RuntimeEnvironment.getApplication();
        RecordingCallback callback = new RecordingCallback();
        new ClipboardHandler(context).handleJsCall("{\"\":\"Turn it up!\"}", callback);
        assertTrue(callback.errors.isEmpty());
        assertEquals(1, callback.successes.size());
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back as item 0 of Robolectric's primary clip.
        assertEquals("Turn it up!", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static List<Integer> saveFileErrors(String json) throws Exception {
        RecordingCallback callback = new RecordingCallback();
        new SaveFileHandler(RuntimeEnvironment.getApplication()).handleJsCall(json, callback);
        // Polls up to 100 times at 20 ms, about 2 seconds, idling the main looper each round
        // because the error is posted there; it stops at the first error.
        for (int i = 0; i < 100 && callback.errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed save must not also have reported success.
        assertTrue(callback.successes.isEmpty());
        return callback.errors;
    }

    @Test
    public void saveFileHandlerReportsAFailedWriteOnTheUiThread() throws Exception {
        // No data arrives, so there are no bytes to write and the writer answers FAIL: code -1.
        assertEquals(List.of(-1), saveFileErrors("{}"));
    }

    @Test
    public void saveFileHandlerReportsAnUnreadableRequest() throws Exception {
        // The data's separator and prefix are hidden (""), so the name is cut from a one-letter piece and the
        // parse throws: the catch answers -3.
        assertEquals(List.of(-3), saveFileErrors("{\"\":\"file:a.txt,aGk=\"}"));
    }
}
