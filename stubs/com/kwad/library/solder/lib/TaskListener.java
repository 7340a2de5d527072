// Stand-in for the Kuaishou plugin library's task listener: passes each event to the caller's listener, or to the fallback when there is none.
package com.kwad.library.solder.lib;

import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginListener2;
import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;

public class TaskListener<P extends Plugin2, R extends PluginTask<P>> implements PluginListener2<P, R> {
    private final PluginListener2<P, R> target;

    public TaskListener(PluginListener2<P, R> listener, PluginListener2<P, R> fallback) {
        target = listener != null ? listener : fallback;
    }

    @Override public void onPreLoad(R task) { target.onPreLoad(task); }

    @Override public void onLoaded(R task, P plugin) { target.onLoaded(task, plugin); }

    @Override public void onFailed(R task, PluginError error) { target.onFailed(task, error); }

    @Override public void onCanceled(R task) { target.onCanceled(task); }

    @Override public void onDownloadStart(R task) { target.onDownloadStart(task); }

    @Override public void onDownloadFinished(R task) { target.onDownloadFinished(task); }

    @Override public void onInstalling(R task) { target.onInstalling(task); }

    @Override public void onInstalled(R task) { target.onInstalled(task); }
}
