/*
 * Feeds ResponseCallback a hand-built HTML response for a request that is never sent. It checks
 * that a body which can't be parsed into the listener's asked type Info reaches onFailure instead
 * of onSuccess. The listener's call is expected on the main looper, which is why the test idles it
 * before reading the recorded results.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's API answer: parsed into the asked type and handed to the request's listener. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {
    /**
     * A target type with one field, so a body that is not JSON for it has something to fail
     * against.
     */
    static final class Info {
        String name;
    }

    @Test
    public void bodyThatIsNotTheAskedTypeIsAFailure() throws Exception {
        List<String> results = new ArrayList<>();
        AdListenerBase<Info> listener = new AdListenerBase<Info>() {
            @Override public void onSuccess(Info result) { results.add("success:" + result); }
            @Override public void onFailure(EngineException error) { results.add("failure"); }
        };
        Request request = new Request.Builder().url("http://127.0.0.1/info").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/html"), "<html>busy</html>")).build();

        // newCall only builds a Call object here; nothing goes over the network, because the
        // response is handed to onResponse directly.
        new ResponseCallback(new SlotConfig(listener, Info.class)).onResponse(new OkHttpClient().newCall(request), response);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failure"), results);
    }
}
