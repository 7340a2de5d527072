// Stand-in for the Kuaishou SDK's proxy over the host app's HTTP client (OkHttp here): copies the body to the
// stream, reporting progress to the listener.
package com.kwad.sdk.core.network.impl;

import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ExternalHttpProxy implements AdHttpProxy {
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public boolean downloadUrlToStream(String url, OutputStream out, long lengthLimit,
                                       AdHttpResponseListener listener) throws IOException {
        AdHttpResponseHelper.notifyResponseStart(listener);
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException(String.valueOf(response.code()));
            }
            long contentLength = body.contentLength();
            InputStream in = body.byteStream();
            byte[] buffer = new byte[1024];
            long total = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (out != null) {
                    out.write(buffer, 0, n);
                }
                total += n;
                if (AdHttpResponseHelper.notifyResponseProgress(listener, total, contentLength)
                        || (lengthLimit > 0 && total > lengthLimit)) {
                    break;
                }
            }
        }
        AdHttpResponseHelper.notifyResponseEnd(listener);
        return true;
    }
}
