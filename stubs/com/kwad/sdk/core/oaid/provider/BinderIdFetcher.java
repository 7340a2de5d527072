// Stand-in for the Kuaishou SDK's BinderIdFetcher: it reads the OAID from a phone maker's id service, which can't be had
// on this host, so it finds no id (empty text, as the SDK's fetchers give when the service doesn't answer).
package com.kwad.sdk.core.oaid.provider;

import android.content.Context;

public final class BinderIdFetcher {
    public Context mContext;

    public BinderIdFetcher(Context context) {
        mContext = context;
    }

    public final String getOAID() {
        return "";
    }
}
