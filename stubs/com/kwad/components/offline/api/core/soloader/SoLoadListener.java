// Stand-in for the Kuaishou SDK's native-library plugin listener.
package com.kwad.components.offline.api.core.soloader;

public interface SoLoadListener {
    void onPreUpdate();

    void onLoaded();

    void onFailed(int code, Throwable error);
}
