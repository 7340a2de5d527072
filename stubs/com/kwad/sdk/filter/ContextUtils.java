// Stand-in for the Kuaishou SDK's context helper: wraps a context so that it reads the merged (plugin + host)
// Resources and the SDK's class loader, once the ResourceManager has merged them; otherwise leaves it as it is.
package com.kwad.sdk.filter;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class ContextUtils {
    private static volatile boolean classLoaderHookEnabled;

    public static void setClassLoaderHookEnabled(boolean enabled) {
        classLoaderHookEnabled = enabled;
    }

    public static ClassLoader replaceExternalClassLoader(ClassLoader classLoader) {
        ClassLoader sdkClassLoader = ResourceManager.getInstance().getClassLoader();
        return classLoaderHookEnabled && sdkClassLoader != null ? sdkClassLoader : classLoader;
    }

    public static Resources.Theme replaceTheme(Resources.Theme superTheme, Resources.Theme cachedTheme, int themeResId) {
        Resources resources = ResourceManager.getInstance().getResources();
        if (resources == null) {
            return superTheme;
        }
        Resources.Theme theme = resources.newTheme();
        if (themeResId != 0) {
            theme.applyStyle(themeResId, true);
        }
        return theme;
    }

    public static Context wrapContextIfNeed(Context context) {
        if (context == null || context instanceof ThemeHost || context instanceof ResourceContextWrapper) {
            return context;
        }
        ResourceManager manager = ResourceManager.getInstance();
        if (!manager.hostLoaded || ContextFilter.isBlocked(context)) {
            return context;
        }
        if (context instanceof Application) {
            return new ApplicationWrapper((Application) context, new ResourceContextWrapper(context, manager));
        }
        if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
            return new CompatThemeContextWrapper((androidx.appcompat.view.ContextThemeWrapper) context);
        }
        if (context instanceof android.view.ContextThemeWrapper) {
            return new AppThemeContextWrapper((android.view.ContextThemeWrapper) context);
        }
        return new PlainThemeContextWrapper(context);
    }
}
