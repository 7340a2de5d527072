// Stand-in for the Kuaishou SDK's JS-bridge "open app" handler: takes a package name from the call (parseValue,
// which a subclass may read another way) and starts that app's launcher activity through the registered context.
package com.kwad.components.core.webview.jshandler;

import android.content.Context;
import android.content.Intent;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;
import com.kwad.sdk.service.ServiceProvider;

import org.json.JSONObject;

public abstract class OpenAppHandler implements JsHandler {
    public static class JsAppInfo extends ResponseModel {
        public String packageName;
    }

    public String parseValue(String params) {
        try {
            JsAppInfo info = new JsAppInfo();
            info.parseJson(new JSONObject(params));
            return info.packageName;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        String packageName = parseValue(params);
        Context context = ServiceProvider.getContext();
        Intent intent = context == null || packageName == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            callback.onError(-1, "no app to open");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        callback.onSuccess(null);
    }

    @Override
    public void onDestroy() {
    }
}
