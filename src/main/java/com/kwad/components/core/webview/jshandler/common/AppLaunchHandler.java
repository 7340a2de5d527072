/*
 * Lets page script start one fixed external activity. handleJsCall takes the Context from a weak
 * reference, calls openApp, and replies with success or with error code -1. Once the Context has
 * been collected, a call does nothing and sends no reply.
 */
package com.kwad.components.core.webview.jshandler.common;

import app.ads.core.StringDecoder;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import java.lang.ref.WeakReference;

public final class AppLaunchHandler implements JsHandler {
    /**
     * Held weakly, so a page that stays registered does not keep the Context from being collected.
     */
    public final WeakReference<Context> contextRef;

    public AppLaunchHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Builds an explicit intent for one component, adds a boolean extra, flags and an action, then
     * starts it. Any exception, such as a missing activity, makes it return false instead of
     * propagating.
     */
    @SuppressLint({"WrongConstant"})
    public static boolean openApp(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(""), StringDecoder.decode("")));
            intent.putExtra(StringDecoder.decode(""), true);
            intent.setFlags(335544320);
            intent.setAction(StringDecoder.decode(""));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        if (this.contextRef.get() != null) {
            boolean openApp = openApp(this.contextRef.get());
            // A null callback still launches the activity; only the reply is skipped.
            if (jsCallback != null) {
                if (openApp) {
                    jsCallback.onSuccess(null);
                } else {
                    jsCallback.onError(-1, StringDecoder.decode(""));
                }
            }
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
    }
}
