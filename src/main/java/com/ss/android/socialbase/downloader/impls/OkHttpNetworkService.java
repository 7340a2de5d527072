/*
 * Performs download requests with OkHttp and wraps each response as a DownloadHttpConnection. A
 * request header whose name matches a decoded constant is not sent. Its value is used as an
 * address for the URL's host: getClient builds a client whose Dns maps that host to the address
 * and leaves other hosts to the system resolver, or reuses one from a bounded cache keyed by host
 * and address. Without that header, the shared client from DownloaderRegistry is used. When a
 * matching response header is present, the body is wrapped in a GZIP stream.
 */
package com.ss.android.socialbase.downloader.impls;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.DownloadHttpResponse;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.util.BoundedCache;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okHttp3 的实现
 */
public class OkHttpNetworkService implements IDownloadHttpService {

    /**
     * Holds clients built by getClient, and every access is synchronized on the cache itself.
     */
    public final BoundedCache<String, OkHttpClient> clientCache = new BoundedCache<>(4, 8);

    private OkHttpClient getClient(String url, String dns) {
        try {
            String host = Uri.parse(url).getHost();
            // Both a host and an address are needed. Without either one, or when building the
            // client throws, the shared client is returned.
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(dns)) {
                String key = host + StringDecoder.decode("") + dns;

                // The lookup and the put take the lock separately, so two threads that miss at
                // once may each build a client, and the later put replaces the earlier. Both
                // clients resolve the host the same way.
                synchronized (clientCache) {
                    OkHttpClient client = clientCache.get(key);
                    if (client != null) {
                        return client;
                    }
                }

                OkHttpClient.Builder builder = DownloaderRegistry.newOkHttpClientBuilder();
                builder.dns(new Dns() {
                    // Resolves the request host to the given address, other hosts go through the system resolver.
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        if (TextUtils.equals(host, hostname)) {
                            return Arrays.asList(InetAddress.getAllByName(dns));
                        }
                        return Dns.SYSTEM.lookup(hostname);
                    }
                });
                OkHttpClient client = builder.build();
                synchronized (clientCache) {
                    clientCache.put(key, client);
                }
                return client;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return DownloaderRegistry.getOkHttpClient();
    }

    @Override
    public DownloadHttpResponse downloadWithConnection(int id, String url, List<NameValue> headers) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        String hostChanger = null;
        if (headers != null && headers.size() > 0) {
            for (NameValue entry : headers) {
                String name = entry.getKey();
                // The first matching header with a non-null value becomes the address; later
                // headers with that name are sent as ordinary headers.
                if ((hostChanger == null) && StringDecoder.decode("").equals(name)) {
                    hostChanger = entry.getValue();
                    continue;
                }
                // OkHttp's addHeader throws on unexpected characters in a value, so values pass
                // through escapeControlChars first.
                requestBuilder.addHeader(name, DownloadUtils.escapeControlChars(entry.getValue()));
            }
        }
        OkHttpClient client;
        if (!TextUtils.isEmpty(hostChanger)) {
            client = getClient(url, hostChanger);
        } else {
            client = DownloaderRegistry.getOkHttpClient();
        }
        // A missing client or response is reported as an IOException. execute runs the request
        // synchronously on the calling thread.
        if (client == null) {
            throw new IOException(StringDecoder.decode(""));
        }
        final Call okCall = client.newCall(requestBuilder.build());
        final Response response = okCall.execute();
        final ResponseBody responseBody;
        if (response == null) {
            throw new IOException(StringDecoder.decode(""));
        } else {
            responseBody = response.body();
        }
        if (responseBody != null) {
            final InputStream responseStream0 = responseBody.byteStream();
            final InputStream responseStream;
            String contentEncoding = response.header(StringDecoder.decode(""));
            if (contentEncoding != null && StringDecoder.decode("").equalsIgnoreCase(contentEncoding)) {
                // A stream that is already a GZIPInputStream is used as is, so it is not wrapped
                // twice.
                if (responseStream0 instanceof GZIPInputStream) {
                    responseStream = responseStream0;
                } else {
                    responseStream = new GZIPInputStream(responseStream0);
                }
            } else {
                responseStream = responseStream0;
            }
            return new DownloadHttpConnection() {
                @Override
                public InputStream getInputStream() {
                    return responseStream;
                }

                @Override
                public String getResponseHeaderField(String name) {
                    return response.header(name);
                }

                @Override
                public int getResponseCode() {
                    return response.code();
                }

                @Override
                public void cancel() {
                    // cancel only aborts the call, while release also closes the body and swallows
                    // any error, so release still works after cancel.
                    if (okCall != null && !okCall.isCanceled()) {
                        okCall.cancel();
                    }
                }

                @Override
                public void release() {
                    try {
                        if (responseBody != null) {
                            responseBody.close();
                        }
                        if (okCall != null && !okCall.isCanceled()) {
                            okCall.cancel();
                        }
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public String getExtraInfo() {
                    // Always reports an empty string rather than null.
                    return "";
                }
            };
        }
        // A response without a body returns null instead of a connection.
        return null;
    }
}
