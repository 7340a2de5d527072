package com.bytedance.pangle;

// Stand-in for the Pangle plugin host (com.bytedance.pangle.Zeus): a registry of plugins and the host Application.
import android.app.Application;

import com.bytedance.pangle.plugin.Plugin;

import java.util.HashMap;
import java.util.Map;

public class Zeus {
    private static final Map<String, Plugin> plugins = new HashMap<>();
    private static Application app;

    public static void init(Application application) { app = application; }
    public static Application getAppApplication() { return app; }

    public static synchronized Plugin getPlugin(String packageName) {
        Plugin plugin = plugins.get(packageName);
        if (plugin == null) {
            plugin = new Plugin(packageName);
            plugins.put(packageName, plugin);
        }
        return plugin;
    }
}
