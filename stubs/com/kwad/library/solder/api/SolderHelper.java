// Stand-in for the Kuaishou plugin library's entry helper: starts a plugin task through SolderManager, and stops a
// plugin by removing its installed copies.
package com.kwad.library.solder.api;

import android.content.Context;

import com.kwad.library.solder.lib.SolderManager;
import com.kwad.library.solder.lib.ext.PluginListener2;
import com.kwad.library.solder.lib.info.PluginInfo;
import com.kwad.library.solder.lib.model.PluginConfig;

public final class SolderHelper {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void start(Context context, PluginConfig config, PluginListener2 listener) {
        SolderManager.getInstance().runTask(context, new PluginInfo(config), listener);
    }

    public static void stop(Context context, String pluginId) {
        SolderManager.getInstance().prepare(context, pluginId);
    }
}
