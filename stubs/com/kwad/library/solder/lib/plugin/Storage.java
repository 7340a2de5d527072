// Stand-in for the Kuaishou plugin library's storage contract: where plugins are cached, installed and removed.
package com.kwad.library.solder.lib.plugin;

import com.kwad.library.solder.lib.ext.PluginError;

import java.io.File;
import java.io.IOException;

public interface Storage {
    File getCacheFile(String url, boolean reuse) throws IOException;

    String getInstallPath(String id, String version);

    boolean isInstalled(String id, String version, String md5);

    String install(Plugin2 plugin) throws PluginError.InstallError;

    void deletePlugin(String id);

    String getPluginDir(String id);

    void deleteVersion(String id, String version);

    void checkFreeSpace() throws IOException;
}
