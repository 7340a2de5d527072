// Stand-in for the Kuaishou plugin library's task for a code plugin (an APK loaded with its own class loader).
package com.kwad.library.solder.lib.info;

import com.kwad.library.plugin.PluginLoader;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.plugin.PluginStore;
import com.kwad.library.solder.lib.plugin.PluginTask;

import java.io.File;

public class PluginInfo extends PluginTask<PluginLoader> {
    public PluginInfo(PluginConfig config) {
        super(config);
    }

    @Override
    public PluginLoader createPlugin(String apkPath) {
        PluginLoader loader = new PluginLoader(getPluginId());
        loader.setApkPath(apkPath);
        return loader;
    }

    /** True when another copy of the plugin is already on disk, so this task replaces it. */
    public boolean isUpdate() {
        String[] versions = new File(getHost().getStorage().getPluginDir(getPluginId())).list();
        return versions != null && versions.length > 0;
    }

    public PluginStore getManager() {
        return getHost();
    }
}
