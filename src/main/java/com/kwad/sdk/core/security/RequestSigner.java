/*
 * Signs a request by building a canonical source string and storing the signature in the headers.
 * The source is the URL path, the query parameters in sorted order and the request data, joined
 * with decoded separators. Sorting makes the signature independent of the order in which
 * parameters appear in the URL. doSign passes the source to KWEGIDDFP.doSign and returns an empty
 * string on any failure. sign therefore always writes the header, even when it is empty.
 */
package com.kwad.sdk.core.security;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;
import com.velbeno.kuaishou.addfp.KWEGIDDFP;

import java.util.Arrays;
import java.util.Map;

public final class RequestSigner {

    /**
     * A URL with no path makes getPath() null, which StringBuilder appends as the text "null".
     */
    public static String buildSignSource(String url, String requestData) {
        Uri uri = Uri.parse(url);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(uri.getPath());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(sortQuery(uri.getQuery()));
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(requestData);
        return stringBuilder.toString();
    }

    public static String emptyIfNull(String value) {
        return null == value ? "" : value;
    }

    public static void sign(String url, Map<String, String> headers, String requestData) {
        String source = buildSignSource(url, requestData);
        String signature = doSign(source);
        // Stored even when empty, so callers cannot tell a failed signature from a missing one by
        // the header alone.
        headers.put(StringDecoder.decode(""), signature);
    }

    // splits the query into its parameters and joins them again in sorted order
    public static String sortQuery(String query) {
        // A null or empty query becomes "", so a URL without parameters still gives a source with
        // both separators present.
        if (TextUtils.isEmpty(query)) {
            return emptyIfNull(query);
        } else {
            String[] params = query.split(StringDecoder.decode(""));
            // Natural String order on whole parameter tokens: "b=2" and "a=1" are rejoined as
            // "a=1" then "b=2".
            Arrays.sort(params);
            return TextUtils.join(StringDecoder.decode(""), params);
        }
    }

    public static String doSign(String source) {
        final Context sContext = ServiceProvider.get(AppContextService.class).getContext();
        // Without a context or with an empty source, signing is skipped and the empty signature is
        // returned.
        if (sContext == null || TextUtils.isEmpty(source)) {
            return "";
        } else {
            String signature;
            try {
                signature = KWEGIDDFP.doSign(sContext, source);
            } catch (Throwable throwable) {
                // Signing errors are reported to the SDK and swallowed, so a request is still
                // sent, just with an empty signature.
                ServiceProvider.reportSdkCaughtException(throwable);
                return "";
            }
            return null == signature ? "" : signature;
        }
    }
}
