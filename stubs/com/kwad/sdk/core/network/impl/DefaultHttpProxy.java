// Stand-in for the Kuaishou SDK's own HTTP proxy: downloads through the SDK's HttpUtils.
package com.kwad.sdk.core.network.impl;

import com.kwad.sdk.core.network.proxy.HttpUtils;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.OutputStream;

public class DefaultHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream out, long lengthLimit,
                                       AdHttpResponseListener listener) throws IOException {
        return HttpUtils.downloadUrlToStream(url, out, lengthLimit, listener);
    }
}
