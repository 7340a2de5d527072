// Stand-in for the Kuaishou SDK's AdStatusSource: it reads the OAID from a phone maker's id service, which can't be had
// on this host, so it finds no id (empty text, as the SDK's fetchers give when the service doesn't answer).
package com.kwad.sdk.core.oaid.provider;

import android.content.Context;

public final class AdStatusSource {
    public Context mContext;

    public AdStatusSource(Context context) {
        mContext = context;
    }

    public final String getOAID() {
        return "";
    }
}
