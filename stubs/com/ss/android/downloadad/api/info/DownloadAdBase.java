// Stand-in for the ad download layer's base ad info interface, implemented by AdDownloadInfo; written from its callers.
package com.ss.android.downloadad.api.info;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.List;

import org.json.JSONObject;

public interface DownloadAdBase {
    String getDownloadUrl();
    long getId();
    boolean isAd();
    JSONObject getDownloadSettings();
    String getLogExtra();
    String getPackageName();
    String getOpenUrl2();
    JSONObject getExtra();
    int getFunnelType();
    String getRefer();
    String getClickButtonTag();
    long getExtraValue();
    boolean isEnableV3Event();
    List<String> getTrackUrls();
    Object getExtraObject();
    JSONObject getNativeSettings();
    boolean isEnableNewActivity();
    JSONObject getLandingSettings();
    int getModelType();
    int getPriority();
    DownloadModel toDownloadModel();
    DownloadEventConfig toDownloadEventConfig();
    DownloadController toDownloadController();
    int getDownloadMode();
    String getEventSource();
    JSONObject getExtraData();
    int getEventFlag();
}
