/*
 * Builds an intent whose action comes from settings and whose data URI is a configured prefix
 * followed by a query string of three parameters. Two settings must each split into exactly a key
 * and a value, or createIntent returns null. The third parameter maps a configured key to the
 * handler's file path. From createHandler that path is the APK URI string; from canHandle it is
 * the default download path.
 */
package com.ss.android.socialbase.appdownloader.launch;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.ss.android.socialbase.appdownloader.environment.ConfigValueResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UriIntentHandler extends BaseIntentHandler {

    public UriIntentHandler(Context context, DownloadSettings inCongs, String filePath) {
        super(context, inCongs, filePath);
    }

    @Override
    public Intent createIntent() {
        String configModel = downloadInfo.getString(StringDecoder.decode(""));
        String kv_1 = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);

        if (TextUtils.isEmpty(kv_1) || kv_1.split(StringDecoder.decode("")).length != 2) {
            return null;
        }
        String kv_2 = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        if (TextUtils.isEmpty(kv_2) || kv_2.split(StringDecoder.decode("")).length != 2) {
            return null;
        }

        String[] strings_kv_1 = kv_1.split(StringDecoder.decode(""));
        String[] strings_kv_2 = kv_2.split(StringDecoder.decode(""));

        String pathKey = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String uriPre = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);
        String action = ConfigValueResolver.resolve(downloadInfo.getString(StringDecoder.decode("")), configModel);

        // A HashMap keeps one value per key, so repeated configured keys leave the later value and
        // fewer parameters. Its iteration order also sets the order of parameters in the query.
        HashMap<String, String> params = new HashMap<>();
        params.put(strings_kv_1[0], strings_kv_1[1]);
        params.put(strings_kv_2[0], strings_kv_2[1]);
        params.put(pathKey, filePath);


        Intent intent = new Intent();
        intent.setAction(action);
        // The prefix is joined directly to the query, so it must already end with whatever the URI
        // needs before its parameters.
        intent.setData(Uri.parse(StringBuilderUtils.newBuilder(uriPre).append(buildQuery(params)).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }


    /**
     * Each entry is appended as key, separator, URL-encoded value, then a second separator. When
     * the text ends with that second separator, one trailing character is cut off. Keys are not
     * encoded, while a value "x y" becomes x+y. A null map gives an empty string.
     */
    public static String buildQuery(final Map<String, String> params) {
        if (params == null) {
            return "";
        }
        final StringBuffer encodedParams = new StringBuffer();
        for (Map.Entry<String, String> param : params.entrySet()) {
            encodedParams.append(param.getKey());
            encodedParams.append(StringDecoder.decode(""));
            encodedParams.append(URLEncoder.encode(param.getValue()));
            encodedParams.append(StringDecoder.decode(""));
        }
        String paramsStr = encodedParams.toString();
        if (paramsStr.endsWith(StringDecoder.decode(""))) {
            paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        }
        return paramsStr;
    }

}
