// Stand-in for the Kuaishou SDK's offline component contract: a component a plugin brings, started with its config.
package com.kwad.components.offline.api;

import android.content.Context;

public interface IOfflineCompo<C> {
    void init(Context context, C config, InitCallBack callBack);
}
