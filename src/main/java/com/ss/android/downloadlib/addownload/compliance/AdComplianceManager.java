/*
 * Handles the compliance step before an ad download: it finds or fetches app details for a dialog,
 * then either opens that dialog or resumes the download. handleComplianceRequest reads an id from
 * the model's log-extra JSON and looks up a cached AdModel by that id and the download id. On a
 * hit it preloads the icon through BitmapCache and opens the delegate activity at once. On a miss
 * it builds a query from the id and package name and runs the HTTP request in a TaskChain;
 * parseAndStore fills ComplianceCache, and the next step opens the dialog or calls
 * continueDownload. The activity is held by a soft reference that setActivity sets and
 * takeActivity reads once.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.OkHttpResponseCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadHandler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.AdModel;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.TaskChain;
import com.ss.android.downloadlib.monitor.DownloadLogger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdComplianceManager {
    /**
     * A soft reference lets the activity be collected under memory pressure; takeActivity nulls it
     * after reading, so each stored activity is handed out once.
     */
    public SoftReference<Activity> activityRef;

    private AdComplianceManager() {
    }

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static AdComplianceManager instance = new AdComplianceManager();

        public static AdComplianceManager getInstance() {
            return SingletonHolder.instance;
        }
    }

    public static AdComplianceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns true only when the response holds a non-empty data object; the AdModel is then
     * stored under id and downloadId and its icon load starts. An empty data object or any
     * exception reports status 7 and returns false, and the caller then resumes the download
     * instead of showing the dialog.
     */
    private boolean parseAndStore(long id, long downloadId, String json) {
        try {
            JSONObject response = new JSONObject(json);
            JSONObject data = response.optJSONObject(StringDecoder.decode(""));
            if (data == null || data.length() == 0) {
                ComplianceReporter.reportStatusById(7, downloadId);
                return false;
            }
            AdModel adModel = new AdModel();
            adModel.logExtraId = id;
            adModel.downloadId = downloadId;
            adModel.iconUrl = data.optString(StringDecoder.decode(""));
            adModel.packageName = data.optString(StringDecoder.decode(""));
            adModel.appName = data.optString(StringDecoder.decode(""));
            adModel.versionName = data.optString(StringDecoder.decode(""));
            adModel.developerName = data.optString(StringDecoder.decode(""));
            adModel.policyUrl = data.optString(StringDecoder.decode(""));
            JSONArray jsonArray = data.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // If any element is not a JSON object, this cast throws and the catch below
                    // turns the whole parse into failure, so nothing is stored.
                    JSONObject detail = (JSONObject) jsonArray.get(i);
                    // Each permission becomes a pair of two string fields; a missing field gives
                    // the optString default rather than null.
                    adModel.permissions.add(new Pair<>(detail.optString(StringDecoder.decode("")), detail.optString(StringDecoder.decode(""))));
                }
            }
            ComplianceCache.getInstance().putAdModel(adModel);
            // The icon load starts here, so it may already be cached by the time the dialog asks
            // for it.
            BitmapCache.getInstance().loadBitmap(adModel.getKey(), downloadId, adModel.iconUrl);
            return true;
        } catch (Exception e) {
            DownloadLogger.getInstance().logException(e, StringDecoder.decode(""));
            ComplianceReporter.reportStatusById(7, downloadId);
            return false;
        }
    }

    /**
     * The value passed is the model key, not a raw download id: callers pass model.getKey() or
     * AdModel.makeKey(id, downloadId).
     */
    public void launchDelegate(long downloadId) {
        TTDelegateActivity.startComplianceDialog(downloadId);
    }

    public void setActivity(Activity activity) {
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Returns true only for an ad with a non-empty deep-link web URL, a non-zero settings flag,
     * and a URL that does not fully match the settings pattern, because matches() needs the whole
     * string to match.
     */
    public boolean isUnmatchedDeepLink(DownloadModel downloadModel) {
        if (!downloadModel.isAd()) {
            return false;
        }
        if (AdGlobals.getSettings().optInt(StringDecoder.decode("")) == 0) {
            return false;
        }
        String deepLinkUrl = downloadModel.getDeepLink() == null ? null : downloadModel.getDeepLink().getWebUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return false;
        }
        String matchString = AdGlobals.getSettings().optString(StringDecoder.decode(""), StringDecoder.decode(""));
        // The pattern is compiled on every call, and an invalid pattern from settings throws
        // PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(matchString);
        return !pattern.matcher(deepLinkUrl).matches();
    }

    /**
     * Returns false only when there is neither a positive id nor a package name (status 6). True
     * means the dialog was opened or the fetch was scheduled.
     */
    public boolean handleComplianceRequest(@NonNull AdDownloadWrapper downloadWrapper) {
        long logExtraId = 0;
        if (!TextUtils.isEmpty(downloadWrapper.model.getLogExtra())) {
            try {
                JSONObject logExtra = new JSONObject(downloadWrapper.model.getLogExtra());
                logExtraId = AdHelper.optLong(logExtra, StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or non-positive id reports status 3 but does not stop processing; id 0 is
            // then used for the cache lookup and the query holds only the package name.
            if (logExtraId <= 0) {
                ComplianceReporter.reportStatus(3, downloadWrapper);
            }
        } else {
            // With no log extra at all, status 9 is reported and the id stays 0.
            ComplianceReporter.reportStatus(9, downloadWrapper);
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
        }
        long downloadId = downloadWrapper.id;
        // A cache hit reuses the stored model and skips the network entirely.
        AdModel model = ComplianceCache.getInstance().getAdModel(logExtraId, downloadId);
        if (model != null) {
            BitmapCache.getInstance().loadBitmap(model.getKey(), downloadId, model.iconUrl);
            launchDelegate(model.getKey());
            ComplianceReporter.sendEvent(StringDecoder.decode(""), downloadWrapper);
            return true;
        }
        // Copied into a final local so the anonymous callbacks below can capture it.
        final long id = logExtraId;

        // Joins up to two parts. For example, id 42 with a package name gives both parts with the
        // separator between them, while id 0 with a package name gives only the package part.
        StringBuilder stringBuilder = new StringBuilder();
        if (id > 0) {
            stringBuilder.append(StringDecoder.decode("")).append(id);
        }
        if (!TextUtils.isEmpty(downloadWrapper.model.getPackageName())) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(StringDecoder.decode(""));
            }
            stringBuilder.append(StringDecoder.decode("")).append(downloadWrapper.model.getPackageName());
        }
        if (stringBuilder.length() <= 0) {
            ComplianceReporter.reportStatus(6, downloadWrapper);
            return false;
        }
        String params = StringDecoder.decode("") + stringBuilder.toString();
        // Fetch the compliance data in the background, then show the dialog or continue the download
        TaskChain.create(new TaskChain.Callback<String, Boolean>() {
            @Override
            public Boolean run(String params) {
                // The one-element array lets the anonymous callback write the result. run returns
                // the value the array holds when execute returns, which stays false if onFailure
                // ran.
                final boolean[] isSuccess = new boolean[1];
                isSuccess[0] = false;
                HashMap<String, Object> api = new HashMap<>();
                AdGlobals.getHttpClient().execute(StringDecoder.decode(""), params, api, new OkHttpResponseCallback() {
                    @Override
                    public void onFailure(Exception exception) {
                        DownloadLogger.getInstance().logException(exception, StringDecoder.decode(""));
                    }

                    @Override
                    public void onResponse(String response) {
                        isSuccess[0] = parseAndStore(id, downloadId, response);
                    }
                });
                return isSuccess[0];
            }
        }, params).then(new TaskChain.Callback<Boolean, Object>() {
            @Override
            public Object run(Boolean paramAsyncResult) {
                // A successful parse opens the dialog by model key; any failure, including a
                // network error, resumes the download, so a failed fetch never stops it.
                if (paramAsyncResult) {
                    launchDelegate(AdModel.makeKey(id, downloadId));
                    ComplianceReporter.sendEventById(StringDecoder.decode(""), downloadId);
                } else {
                    continueDownload(downloadId);
                }
                return null;
            }
        }).start();
        return true;
    }

    // Returns the stored activity and clears the reference
    public Activity takeActivity() {
        // setActivity must have been called since the last take, because this method leaves
        // activityRef null.
        Activity activity = activityRef.get();
        activityRef = null;
        return activity;
    }

    /**
     * The wrapper must exist in DownloadCache for this id. Its handler is found by download URL,
     * and when no handler is registered, status 11 is reported and nothing restarts.
     */
    public void continueDownload(long downloadId) {
        AdDownloadWrapper downloadWrapper = DownloadCache.getInstance().getDownloadBundle(downloadId);
        AdDownloadHandler adDownloadHandler = DownloadCompleteHandler.getInstance().getHandler(downloadWrapper.model.getDownloadUrl());
        if (adDownloadHandler != null) {
            adDownloadHandler.startDownload(true, true);
        } else {
            ComplianceReporter.reportStatusById(11, downloadId);
            DownloadLogger.getInstance().info(StringDecoder.decode(""));
        }
    }
}
