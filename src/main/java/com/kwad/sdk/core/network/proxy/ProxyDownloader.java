/*
 * Routes a download to an AdHttpProxy that is chosen on first use and cached in the static proxy
 * field. The choice depends on AppConfigService: when downloading is enabled, the proxy from
 * HttpProxyProvider is used, otherwise a DefaultHttpProxy. downloadToStream logs the request and
 * forwards it, turning any exception into a false return with the message stored in
 * DownloadResult.
 */
package com.kwad.sdk.core.network.proxy;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.util.Log;

import com.kwad.framework.build.BuildConfig;
import com.kwad.sdk.HttpProxyProvider;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.impl.DefaultHttpProxy;
import com.kwad.sdk.core.network.impl.ExternalHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;

import java.io.OutputStream;

public final class ProxyDownloader {

    public static boolean isProxyEnabled() {
        AppConfigService service = ServiceProvider.get(AppConfigService.class);
        // An absent service counts as disabled.
        return service != null && service.isDownloadEnabled();
    }

    public static boolean downloadToStream(String url, OutputStream out, DownloadResult ret,
                                           long count, AdHttpResponseListener responseHandler) {

        boolean proxyEnabled = isProxyEnabled();
        // Read once into a local, so the rest of the call uses one instance.
        AdHttpProxy proxy = ProxyDownloader.proxy;
        if (proxy == null) {
            String proxyClassName = StringDecoder.decode("");
            String format = StringDecoder.decode("");
            StringBuilderUtils.logBool(new StringBuilder(format), proxyEnabled, proxyClassName);
            proxy = proxyEnabled ? HttpProxyProvider.getHttpProxy() : new DefaultHttpProxy();
            // Cached for the life of the process; later config changes do not switch proxies.
            ProxyDownloader.proxy = proxy;
        }

        if (BuildConfig.DEBUG) {
            String tag;
            String proxyName;
            if (proxy instanceof ExternalHttpProxy) {
                tag = StringDecoder.decode("");
                proxyName = "";
            } else {
                tag = StringDecoder.decode("");
                proxyName = "";
            }
            Logger.d(tag, StringDecoder.decode(proxyName));
        }

        try {
            Logger.d(StringDecoder.decode(""),
                    new StringBuilder(StringDecoder.decode("")).append(count)
                            .append(StringDecoder.decode(""))
                            .append(url)
                            .toString());
            // count is passed through unchanged as the proxy's length argument.
            proxy.downloadUrlToStream(url, out, count, responseHandler);
            return true;
        } catch (Exception e) {
            Logger.d(StringDecoder.decode(""), Log.getStackTraceString(e));
            // ret must be non-null on this path; msg may be null when the exception carries no
            // message.
            ret.msg = e.getMessage();
            return false;
        }
    }

    /**
     * Null until the first downloadToStream call.
     */
    public static AdHttpProxy proxy;

    public static final class DownloadResult {
        /**
         * download error message
         */
        public String msg;
    }
}
