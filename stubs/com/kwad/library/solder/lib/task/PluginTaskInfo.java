// Stand-in for the Kuaishou plugin library's task for a native-library plugin: its files are unpacked for the
// current ABI and put on the class loader's library path.
package com.kwad.library.solder.lib.task;

import com.kwad.library.solder.lib.DexPluginLoader;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.plugin.PluginTask;

public class PluginTaskInfo extends PluginTask<DexPluginLoader> {
    public PluginTaskInfo(PluginConfig config) {
        super(config);
    }

    @Override
    public DexPluginLoader createPlugin(String apkPath) {
        DexPluginLoader loader = new DexPluginLoader(getPluginId());
        loader.setApkPath(apkPath);
        return loader;
    }
}
