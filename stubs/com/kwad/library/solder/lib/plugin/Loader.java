// Stand-in for the Kuaishou plugin library's loader contract: load a task's plugin, look up a loaded one.
package com.kwad.library.solder.lib.plugin;

public interface Loader {
    void load(PluginTask task);

    Plugin2 getLoadedPlugin(String pluginId);
}
