// Stand-in for the Kuaishou SDK's TK component load listener.
package com.kwad.components.core.offline.api.tk;

public interface TkLoadListener {
    void onLoaded(int soSource, int offlineSource, long soLoadTime, long offlineLoadTime);
}
