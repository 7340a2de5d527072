// Stand-in for the Kuaishou SDK's offline component start callback.
package com.kwad.components.offline.api;

public interface InitCallBack {
    void onError(int errorCode);

    void onSuccess(boolean soInit);
}
