// Stand-in for the Kuaishou plugin library's per-task listener, with an empty base and a default that logs failures.
package com.kwad.library.solder.lib.ext;

import android.util.Log;

import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.PluginTask;

public interface PluginListener2<P extends Plugin2, R extends PluginTask<P>> {
    void onPreLoad(R task);

    void onLoaded(R task, P plugin);

    void onFailed(R task, PluginError error);

    void onCanceled(R task);

    default void onDownloadStart(R task) { }

    default void onDownloadFinished(R task) { }

    default void onInstalling(R task) { }

    default void onInstalled(R task) { }

    class Base<P extends Plugin2, R extends PluginTask<P>> implements PluginListener2<P, R> {
        @Override public void onPreLoad(R task) { }

        @Override public void onLoaded(R task, P plugin) { }

        @Override public void onFailed(R task, PluginError error) { }

        @Override public void onCanceled(R task) { }
    }

    class Default<P extends Plugin2, R extends PluginTask<P>> extends Base<P, R> {
        @Override
        public void onFailed(R task, PluginError error) {
            Log.w("PluginListener2", "plugin task failed: " + error.getCode(), error);
        }
    }
}
