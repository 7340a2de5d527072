/*
 * Serves WebView requests from an unpacked hybrid package on disk. loadResource asks loadInfo for
 * the ResourceInfo matching a URL, checks that it has a file path and an allowed mime type, then
 * opens the file and wraps it in a WebResourceResponse with cache headers. loadInfo first tries
 * two static caches: sPathByScene maps a scene appId to a host, and sInfoByHash maps the hash of
 * host plus path to a ResourceInfo. On a miss it parses the package's JSON manifest, fills both
 * caches from every entry, and looks the URL up again. Both maps are ConcurrentHashMaps.
 */
package com.kwad.sdk.core.webview.resource;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.kwad.sdk.apk.model.ApkInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.cache.MethodWhitelist;
import com.kwad.sdk.core.webview.cache.WebCacheUtils;
import com.kwad.sdk.core.webview.cache.WebViewLoadStats.MsgHolder;
import com.kwad.sdk.core.webview.resource.model.ResourceInfo;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceLoader {
    /**
     * Keys are String.valueOf(key.hashCode()), so two keys with equal hashes share one entry and
     * the last write wins.
     */
    public static final Map<String, ResourceInfo> sInfoByHash = new ConcurrentHashMap();
    public static final Map<String, String> sPathByScene = new ConcurrentHashMap();

    public static ResourceInfo getInfo(String str) {
        return sInfoByHash.get(String.valueOf(str.hashCode()));
    }

    public static String getScenePath(String str) {
        return sPathByScene.get(str);
    }

    public static void cacheInfo(String str, ResourceInfo resourceInfo) {
        sInfoByHash.put(String.valueOf(str.hashCode()), resourceInfo);
    }

    /**
     * Logs only when z is false.
     */
    public static void logDebug(boolean z, String str) {
        if (!z) {
            Logger.d(StringDecoder.decode(""), str);
        }
    }

    @Nullable
    public static WebResourceResponse loadResource(Context context, String str, ApkInfo apkInfo, MsgHolder msgHolder, boolean z) {
        ResourceInfo loadInfo;
        try {
            loadInfo = loadInfo(context, apkInfo, str, msgHolder);
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
            msgHolder.msg = StringDecoder.decode("") + Log.getStackTraceString(e);
            loadInfo = null;
        }
        if (loadInfo == null) {
            logDebug(z, msgHolder.msg);
            if (TextUtils.isEmpty(msgHolder.msg)) {
                msgHolder.msg = StringDecoder.decode("");
            }
            return null;
        } else if (TextUtils.isEmpty(loadInfo.filePath)) {
            logDebug(z, StringDecoder.decode("") + str + StringDecoder.decode(""));
            msgHolder.msg = StringDecoder.decode("");
            return null;
        } else if (!MethodWhitelist.isAllowed(loadInfo.mimeType)) {
            logDebug(z, StringDecoder.decode("") + loadInfo.mimeType + StringDecoder.decode(""));
            msgHolder.msg = StringDecoder.decode("") + loadInfo.mimeType;
            return null;
        } else {
            BufferedInputStream openBuffered = FileUtils.openBuffered(loadInfo.filePath);
            if (openBuffered != null) {
                return buildResponse(openBuffered, loadInfo);
            }
            logDebug(z, StringDecoder.decode("") + str + StringDecoder.decode(""));
            msgHolder.msg = StringDecoder.decode("") + loadInfo.filePath;
            return null;
        }
    }

    /**
     * A cache hit is possible only once a host has been recorded for this scene; otherwise the
     * manifest file at getTempPath is read.
     */
    public static ResourceInfo loadInfo(Context context, ApkInfo apkInfo, String str, MsgHolder msgHolder) throws IOException, JSONException {
        String sceneHost = getScenePath(apkInfo.appId);
        ResourceInfo cachedInfo = !TextUtils.isEmpty(sceneHost) ? getInfo(buildKey(sceneHost, str)) : null;
        if (cachedInfo != null) {
            return cachedInfo;
        }
        String tempPath = WebCacheUtils.getTempPath(context, apkInfo.packageName);
        if (tempPath == null) {
            msgHolder.msg = StringDecoder.decode("");
            return null;
        }
        File file = new File(tempPath);
        if (!file.exists()) {
            msgHolder.msg = StringDecoder.decode("") + tempPath;
            return null;
        }
        InputStreamReader inputStreamReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream);
            String readString = StreamUtils.readString(inputStreamReader);
            if (TextUtils.isEmpty(readString)) {
                msgHolder.msg = StringDecoder.decode("");
                return null;
            }
            JSONObject jSONObject = new JSONObject(readString);
            // Each manifest key locates one resource. Its host is parsed from the key joined to a
            // constant prefix, and its file path is the package cache directory joined to the key.
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject jSONObject2 = jSONObject.getJSONObject(next);
                ResourceInfo resourceInfo = new ResourceInfo();
                resourceInfo.parseJson(jSONObject2);
                String host = Uri.parse(StringDecoder.decode("") + next).getHost();
                resourceInfo.host = host;
                resourceInfo.filePath = WebCacheUtils.getCacheDir(context, apkInfo.packageName) + StringDecoder.decode("") + next;
                if (TextUtils.isEmpty(resourceInfo.mimeType)) {
                    // When the manifest gives no type, it is guessed from the file name's
                    // extension.
                    resourceInfo.mimeType = URLConnection.getFileNameMap().getContentTypeFor(resourceInfo.filePath);
                }
                cacheInfo(next, resourceInfo);
                // After the loop, sceneHost holds the host of the last entry iterated; that host
                // is recorded for the scene and used for the lookup.
                sceneHost = host;
            }
            cachePath(apkInfo.appId, sceneHost);
            // Returns null when the requested URL's path is not among the manifest entries.
            return getInfo(buildKey(sceneHost, str));
        } finally {
            // Runs on success, on an early return for an empty manifest, and on a JSON exception.
            IoUtils.closeQuietly(fileInputStream);
            IoUtils.closeQuietly(inputStreamReader);
        }
    }

    public static String buildKey(String str, String str2) {
        return StringBuilderUtils.newBuilder(str).append(Uri.parse(str2).getPath()).toString();
    }

    /**
     * Empty ids or hosts are skipped, which leaves any earlier mapping in place.
     */
    public static void cachePath(String str, String str2) {
        if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str)) {
            sPathByScene.put(str, str2);
        }
    }

    /**
     * Header values come from the cached etag, last-modified and cache-control fields plus the
     * mime type; the status code comes from resourceInfo.status.
     */
    public static WebResourceResponse buildResponse(InputStream inputStream, ResourceInfo resourceInfo) {
        String str = resourceInfo.mimeType;
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(""), resourceInfo.webViewInfo.etag);
        hashMap.put(StringBuilderUtils.putHashMapEntry("", hashMap, StringDecoder.decode(""), ""), resourceInfo.webViewInfo.lastModified);
        hashMap.put(StringDecoder.decode(""), str);
        hashMap.put(StringDecoder.decode(""), resourceInfo.webViewInfo.cacheControl);
        hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return new WebResourceResponse(resourceInfo.mimeType, "", resourceInfo.status, StringDecoder.decode(""), hashMap, inputStream);
    }
}
