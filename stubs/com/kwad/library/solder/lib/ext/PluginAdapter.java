// Stand-in for the Kuaishou plugin library's adapter: passes the manager's task events on to each task's own listener.
package com.kwad.library.solder.lib.ext;

import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PluginAdapter implements PluginListener {
    @Override
    public void onPreLoad(PluginTask task) {
        if (task.getListener() != null) task.getListener().onPreLoad(task);
    }

    @Override
    public void onInstalling(PluginTask task) {
        if (task.getListener() != null) task.getListener().onInstalling(task);
    }

    @Override
    public void onInstalled(PluginTask task) {
        if (task.getListener() != null) task.getListener().onInstalled(task);
    }

    @Override
    public void onLoaded(PluginTask task, Plugin2 plugin) {
        if (task.getListener() != null) task.getListener().onLoaded(task, plugin);
    }

    @Override
    public void onError(PluginTask task, PluginError error) {
        onFailed(task, error);
    }

    @Override
    public void onCanceled(PluginTask task) {
        if (task.getListener() != null) task.getListener().onCanceled(task);
    }

    @Override
    public void onPrepared(PluginTask task) {
        if (task.getListener() != null) task.getListener().onDownloadStart(task);
    }

    @Override
    public void onFinished(PluginTask task) {
        if (task.getListener() != null) task.getListener().onDownloadFinished(task);
    }

    @Override
    public void onFailed(PluginTask task, PluginError error) {
        if (task.getListener() != null) task.getListener().onFailed(task, error);
    }
}
