// Stand-in for the Kuaishou plugin library's manager-wide listener of task events (loader and updater stages).
package com.kwad.library.solder.lib.ext;

import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;

public interface PluginListener {
    void onPreLoad(PluginTask task);

    void onInstalling(PluginTask task);

    void onInstalled(PluginTask task);

    void onLoaded(PluginTask task, Plugin2 plugin);

    void onError(PluginTask task, PluginError error);

    void onCanceled(PluginTask task);

    void onPrepared(PluginTask task);

    void onFinished(PluginTask task);

    void onFailed(PluginTask task, PluginError error);
}
