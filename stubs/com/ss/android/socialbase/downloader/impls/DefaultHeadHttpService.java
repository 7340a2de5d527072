// Stand-in for the download library's default HEAD request service over okhttp (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultHeadHttpService implements IDownloadHeadHttpService {
    @Override
    public Connection downloadWithConnection(String url, List<NameValue> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).head();
        if (headers != null) {
            for (NameValue h : headers) builder.addHeader(h.getKey(), h.getValue());
        }
        final Call call = DownloaderRegistry.getOkHttpClient().newCall(builder.build());
        final Response response = call.execute();
        return new Connection() {
            public int getResponseCode() { return response.code(); }
            public String getHeader(String name) { return response.header(name); }
            public void disconnect() { response.close(); call.cancel(); }
        };
    }
}
