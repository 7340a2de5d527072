/*
 * Turns OkHttp results into calls on the AdListenerBase taken from a SlotConfig, always delivered
 * on the main thread through a Handler. Failures set priority to -1 and pass an EngineException;
 * responses set priority to the HTTP status, optionally decode the body, and parse it with Gson
 * when a target class is set. Values of headers matching headerName also go to StringListCallback
 * listeners.
 */
package app.ads.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class ResponseCallback implements Callback {


    public AdListenerBase callback;
    public SlotConfig options;
    public Class<?> responseType;
    public Handler mainHandler;
    /**
     * Matched case-insensitively against every response header name.
     */
    public final String headerName;


    /**
     * target and targetClass are read once here, while cacheable is read from options when a
     * response arrives.
     */
    public ResponseCallback(SlotConfig options) {
        StringDecoder.decrypt("");
        StringDecoder.decrypt("");
        headerName = StringDecoder.decrypt("");
        callback = options.target;
        this.options = options;
        responseType = options.targetClass;
        // OkHttp calls back on its own threads, so listener calls are posted to the main looper.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AdLogger.instance.logDebug(StringDecoder.decrypt("") + call.request().url() + StringDecoder.decrypt("") + e.getMessage() + StringDecoder.decrypt("") + System.currentTimeMillis() + StringDecoder.decrypt("") + call.request().method());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no callback the failure is dropped; -1 marks a transport error rather than
                // an HTTP status.
                if (callback != null) {
                    callback.priority = -1;
                    callback.onFailure(new EngineException(-1, e));
                } else {
                    return;
                }
                checkCallback();
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        // The body is read here, off the main thread, because string() consumes the stream and can
        // only be called once.
        String text_ = response.body().string();
        String method = response.request().method();
        AdLogger.instance.logDebug(StringDecoder.decrypt("") + call.request().url() + StringDecoder.decrypt("") + text_ + StringDecoder.decrypt("") + System.currentTimeMillis() + StringDecoder.decrypt("") + method + StringDecoder.decrypt("") + response.code());

        Headers responseHeaders = response.headers();

        final ArrayList<String> values = new ArrayList<String>();

        // Headers may repeat, so every matching value is kept in order.
        for (int i = 0; i < responseHeaders.size(); i++) {
            if (responseHeaders.name(i).equalsIgnoreCase(this.headerName)) {
                values.add(responseHeaders.value(i));
            }
        }

        mainHandler.post(() -> {

            if (callback == null) {
                return;
            }
            callback.priority = response.code();
            if (callback != null) {
                Object d = null;
                // An empty or whitespace-only body is a failure and is never parsed.
                if (text_ == null || text_.toString().trim().equals("")) {
                    callback.onFailure(new EngineException(-1, ""));
                } else {
                    String text = text_.toString();
                    d = text;

                    // When cacheable, the body passes through AdCounter.decodeString, and message
                    // holds the decoded text.
                    if (options.cacheable) {

                        text = AdCounter.decodeString(text);
                        d = text;

                    }

                    callback.message = text;

                    if (responseType != null) {

                        try {


                            // A parse error becomes an EngineException, which routes to onFailure
                            // below; with no responseType, onSuccess gets the string.
                            d = new Gson().fromJson(d.toString(), responseType);

                        } catch (Exception e) {
                            e.printStackTrace();
                            d = new EngineException(-1, e);
                        }
                    }
                    if (d instanceof EngineException) {
                        callback.onFailure((EngineException) d);
                    } else {
                        callback.onSuccess(d);
                    }
                }
                checkCallback();
            }
            // Header values are delivered after the success or failure call, even when the list is
            // empty.
            if (callback instanceof StringListCallback) {
                ((StringListCallback) callback).onListResult(values);
            }
        });
    }

    public final void checkCallback() {
        AdListenerBase callback = this.callback;
        if (callback != null && callback == null) {
            throw null;
        }
    }


}
