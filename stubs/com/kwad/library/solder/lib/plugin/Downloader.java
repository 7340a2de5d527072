// Stand-in for the Kuaishou plugin library's downloader contract: fetch a task's plugin file; false when it did not.
package com.kwad.library.solder.lib.plugin;

public interface Downloader {
    boolean download(PluginTask task);
}
