// Stand-in for the Kuaishou plugin library's host of a task: its loader, downloader, storage, settings and listener.
package com.kwad.library.solder.lib.plugin;

import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.library.solder.lib.ext.PluginListener;

public interface PluginStore {
    Loader getLoader();

    Downloader getDownloader();

    Storage getStorage();

    PluginExtension getConfig();

    PluginListener getListener();
}
