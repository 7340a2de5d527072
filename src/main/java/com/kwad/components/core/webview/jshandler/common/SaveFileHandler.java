/*
 * Saves a file sent by page script. handleJsCall moves the work to ScheduleUtils.execute, which
 * parses the JSON into SaveRequest and checks that the file name is a single plain path segment.
 * The decoded bytes are then written with LocalFileWriter, tagged with a prefix plus the current
 * time. Replies reach the JS callback on the UI thread through notifySuccess or notifyError. The
 * error codes are -1 for a rejected name or a FAIL result, -2 for any other result that is not
 * SUCCESS, and -3 for any throwable.
 */
package com.kwad.components.core.webview.jshandler.common;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.local.LocalFileWriter;
import com.kwad.sdk.core.local.LocalWriteResult;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.security.Base64Codec;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.utils.HandlerUtils;
import com.kwad.sdk.utils.ScheduleUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public final class SaveFileHandler implements JsHandler {
    /**
     * One formatter shared by all instances, used inside the background task to stamp each write
     * with the current time.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
    public final WeakReference<Context> contextRef;

    public SaveFileHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Logs the message, then posts onError to the UI thread, so the background task never calls
     * the JS callback directly. A null callback only logs.
     */
    private void notifyError(final JsCallback jsCallback, final String str, final int i) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + str);
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (jsCallback != null) {
                    jsCallback.onError(i, str);
                }
            }
        });
    }

    /**
     * Accepts a name only if it is one path segment. Empty, ".", "..", and anything containing a
     * slash, backslash or NUL are rejected, and File.getName must return the same string. For
     * example "../x" and "a/b" fail, while "photo.png" passes. Null passes, so a request with no
     * name reaches LocalFileWriter with a null name.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null) {
            return true;
        }
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return false;
        }
        if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0) {
            return false;
        }
        return new File(name).getName().equals(name);
    }

    /**
     * Same UI-thread posting as notifyError, used for the success reply.
     */
    private void notifySuccess(final JsCallback jsCallback) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsCallback);
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (jsCallback != null) {
                    jsCallback.onSuccess(null);
                }
            }
        });
    }

    @Override
    public final void handleJsCall(final String str, @NonNull final JsCallback jsCallback) {
        // Read once and captured as a final local, so the background task holds the Context
        // strongly until the write finishes.
        final Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        ScheduleUtils.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    SaveRequest saveRequest = new SaveRequest();
                    saveRequest.parseJson(new JSONObject(str));
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + saveRequest.getFileName());
                    // Checked before any write, so a rejected name never reaches LocalFileWriter.
                    if (!isPlainFileName(saveRequest.getFileName())) {
                        SaveFileHandler.this.notifyError(jsCallback, StringDecoder.decode(""), -1);
                        return;
                    }
                    // The tag passed to the writer is a decoded prefix followed by this timestamp.
                    String format = SaveFileHandler.dateFormat.format(new Date());
                    StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
                    sb.append(format);
                    LocalWriteResult a2 = LocalFileWriter.write(context, saveRequest.getFileName(), saveRequest.getBytes(), sb.toString());
                    // Calling equals on the constant means a null result cannot throw; null falls
                    // through to the -2 branch.
                    if (LocalWriteResult.SUCCESS.equals(a2)) {
                        SaveFileHandler.this.notifySuccess(jsCallback);
                    } else if (LocalWriteResult.FAIL.equals(a2)) {
                        SaveFileHandler.this.notifyError(jsCallback, StringDecoder.decode(""), -1);
                    } else {
                        SaveFileHandler.this.notifyError(jsCallback, StringDecoder.decode(""), -2);
                    }
                } catch (Throwable th) {
                    // Parsing, Base64 decoding and writing all end here; the throwable's message
                    // is appended to the error text and sent with code -3.
                    StringBuilder sb2 = new StringBuilder(StringDecoder.decode(""));
                    sb2.append(th.getMessage());
                    SaveFileHandler.this.notifyError(jsCallback, sb2.toString(), -3);
                }
            }
        });
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
    }

    @KsJson
    public static class SaveRequest extends ResponseModel {
        public String data;
        public byte[] bytes;
        public String fileName;

        /**
         * Runs after the fields are filled from JSON, and requires data to be non-null because
         * split is called on it directly. With at least two pieces, the second is Base64-decoded
         * into bytes. The first sets fileName with its first five characters cut off, but only if
         * it starts with the decoded prefix. Fewer than two pieces leaves bytes and fileName as
         * they were, and pieces after the second are ignored.
         */
        @Override
        public void afterParseJson(@Nullable JSONObject jSONObject) {
            super.afterParseJson(jSONObject);
            String[] split = this.data.split(StringDecoder.decode(""));
            if (split.length >= 2) {
                String str = split[0];
                if (str.startsWith(StringDecoder.decode(""))) {
                    this.fileName = str.substring(5);
                }
                this.bytes = Base64Codec.getDecoder().decode(split[1]);
            }
        }

        public final byte[] getBytes() {
            return this.bytes;
        }

        public final String getFileName() {
            return this.fileName;
        }
    }
}
