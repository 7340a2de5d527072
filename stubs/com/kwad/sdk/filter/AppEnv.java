// Stand-in for the Kuaishou SDK's environment helper: the app context, a context's theme, and layout inflaters
// bound to the SDK's wrapped contexts.
package com.kwad.sdk.filter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.ReflectUtils;

public class AppEnv {
    public static Context getContext() {
        return ServiceProvider.getContext();
    }

    public static boolean isValidContext(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    // The theme a ContextThemeWrapper was made with, else the app's theme.
    public static int getThemeResId(Context context) {
        Object resId = ReflectUtils.callMethod(context, "getThemeResId");
        if (resId instanceof Integer) {
            return (Integer) resId;
        }
        return context.getApplicationInfo() == null ? 0 : context.getApplicationInfo().theme;
    }

    public static LayoutInflater createLayoutInflater(Context original, Context newContext) {
        return LayoutInflater.from(original).cloneInContext(newContext);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(ContextUtils.wrapContextIfNeed(context)).inflate(layoutId, root, attachToRoot);
    }
}
