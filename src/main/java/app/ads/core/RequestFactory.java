/*
 * Builds OkHttp GET and POST requests that carry the same set of app headers. buildGetRequest
 * appends each parameter's key, a separator and its value to the URL through
 * StringBuilderUtils.appendAll, then drops the last character of the result; buildPostRequest
 * places the parameters in a form body instead. Both return null when OkHttp cannot parse the URL.
 * addCommonHeaders reads package data through AppContextHolder.appContext, which must be set
 * before either builder is called.
 */
package app.ads.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;

public class RequestFactory {
    static {
        MediaType.parse(StringDecoder.decode(""));
    }

    public static Request buildGetRequest(String url, RequestParams params) {
        if (HttpUrl.parse(url) == null) return null; // an address OkHttp can't read: SslVerifier fails the request
        StringBuilder url2 = new StringBuilder(url);
        url2.append(StringDecoder.decode(""));
        if (params != null) {
            // Parameters are appended in the iteration order of params.map.
            for (Map.Entry<String, String> next : params.map.entrySet()) {
                url2.append(next.getKey());
                url2.append(StringDecoder.decode(""));
                StringBuilderUtils.appendAll(url2, next.getValue(), "");
            }
        }
        // The logged URL and the one requested are the same string, each with its final character
        // removed.
        AdLogger.instance.logDebug(StringDecoder.decode("") + url2.substring(0, url2.length() - 1));
        Request.Builder builder = new Request.Builder();
        addCommonHeaders(builder);
        return builder.url(url2.substring(0, url2.length() - 1)).get().build();
    }

    public static void addCommonHeaders(Request.Builder builder) {
        // When the package lookup fails, version code 0 and an empty version name are sent.
        int versionCode = 0;
        String versionName = "";
        PackageManager packageManager = AppContextHolder.appContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(AppContextHolder.appContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String localeTag = DeviceInfoUtil.getLocaleTag(AppContextHolder.appContext);
        // Adds seven headers: three fixed values plus the package name, the version name, the
        // version code as text and the device locale tag.
        builder.addHeader(StringDecoder.decode(""), StringDecoder.decode("")).addHeader(StringDecoder.decode(""), AppContextHolder.appContext.getPackageName()).addHeader(StringDecoder.decode(""), versionName).addHeader(StringDecoder.decode(""), String.valueOf(versionCode)).addHeader(StringDecoder.decode(""), StringDecoder.decode("")).addHeader(StringDecoder.decode(""), localeTag).addHeader(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static Request buildPostRequest(String url, RequestParams params) {
        if (HttpUrl.parse(url) == null) return null; // an address OkHttp can't read: SslVerifier fails the request
        FormBody.Builder builder = new FormBody.Builder();
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Each entry is added to the form body in the iteration order of params.map.
            for (Map.Entry<String, String> entry : params.map.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
                sb.append(entry.getKey());
                sb.append(StringDecoder.decode(""));
                StringBuilderUtils.appendAll(sb, entry.getValue(), "");
            }
        }
        FormBody requestBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        addCommonHeaders(requestBuilder);
        return requestBuilder.url(url).post(requestBody).build();
    }
}
