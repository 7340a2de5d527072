// Stand-in for the download library's event record handed to the host's event logger, with its builder,
// written from its callers.
package com.ss.android.download.api.model;

import org.json.JSONObject;

import java.util.List;

public class DownloadEventModel {
    private String tag;
    private String label;
    private boolean isAd;
    private String logExtra;
    private long extValue;
    private long id;
    private String eventSource;
    private List<String> trackUrls;
    private JSONObject extJson;
    private Object modelObject;
    private JSONObject extraData;
    private int status;
    private int eventFlag;

    public String getTag() { return tag; }
    public long getId() { return id; }
    public int getStatus() { return status; }

    /** Events the user's own click produced (status 1) go to the host's primary channel. */
    public boolean isPrimary() { return status == 1; }

    public static class Builder {
        private final DownloadEventModel model = new DownloadEventModel();

        public Builder setTag(String tag) { model.tag = tag; return this; }
        public Builder setLabel(String label) { model.label = label; return this; }
        public Builder setIsAd(boolean isAd) { model.isAd = isAd; return this; }
        public Builder setLogExtra(String logExtra) { model.logExtra = logExtra; return this; }
        public Builder setExtValue(long extValue) { model.extValue = extValue; return this; }
        public Builder setId(long id) { model.id = id; return this; }
        public Builder setEventSource(String eventSource) { model.eventSource = eventSource; return this; }
        public Builder setTrackUrls(List<String> trackUrls) { model.trackUrls = trackUrls; return this; }
        public Builder setExtJson(JSONObject extJson) { model.extJson = extJson; return this; }
        public Builder setModelObject(Object modelObject) { model.modelObject = modelObject; return this; }
        public Builder setExtraData(JSONObject extraData) { model.extraData = extraData; return this; }
        public Builder setStatus(int status) { model.status = status; return this; }
        public Builder setEventFlag(int eventFlag) { model.eventFlag = eventFlag; return this; }
        public DownloadEventModel build() { return model; }
    }
}
