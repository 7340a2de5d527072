// Stand-in for the Kuaishou plugin library's updater: a downloader that reports each fetched file to its listener.
package com.kwad.library.solder.lib.plugin;

import com.kwad.library.solder.lib.ext.PluginError;

import java.io.File;

public interface Updater extends Downloader {
    Updater setListener(Listener listener);

    interface Listener {
        void onDownloaded(PluginTask task, File file) throws PluginError.UpdateError;
    }
}
