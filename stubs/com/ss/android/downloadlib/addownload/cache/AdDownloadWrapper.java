// Stand-in for the ad download layer's bundle of one download's model, event config and controller, written from
// its callers: the DownloadAdBase answers come from the wrapped model, event config and controller.
package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.DownloadAdBase;

import org.json.JSONObject;

import java.util.List;

/**
 * Bundles one download's id, model, event config and controller and answers DownloadAdBase from
 * them; settings, track urls and extras are fixed null here, priority and event flag 0, and the
 * funnel type is 1 unless the model is an AdDownloadModel. isEmpty is true when the id is 0 or any
 * part is null, and most getters then throw.
 */
public class AdDownloadWrapper implements DownloadAdBase {
    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;

    public AdDownloadWrapper() {
    }

    public AdDownloadWrapper(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    public boolean isEmpty() {
        return id == 0 || model == null || eventConfig == null || controller == null;
    }

    public DownloadModel getModel() { return model; }
    public boolean isBackDialogEnabled() { return controller != null && controller.isEnableBackDialog(); }
    public int getScene() { return eventConfig.getDownloadScene(); }

    @Override public long getId() { return id; }
    @Override public String getDownloadUrl() { return model.getDownloadUrl(); }
    @Override public boolean isAd() { return model.isAd(); }
    @Override public JSONObject getDownloadSettings() { return null; }
    @Override public String getLogExtra() { return model.getLogExtra(); }
    @Override public String getPackageName() { return model.getPackageName(); }
    @Override public String getOpenUrl2() { return model.getDeepLink() != null ? model.getDeepLink().getOpenUrl() : null; }
    @Override public JSONObject getExtra() { return model.getExtra(); }
    @Override public int getFunnelType() { return model instanceof AdDownloadModel ? ((AdDownloadModel) model).getFunnelType() : 1; }
    @Override public String getRefer() { return eventConfig.getRefer(); }
    @Override public String getClickButtonTag() { return eventConfig.getClickButtonTag(); }
    @Override public long getExtraValue() { return model.getExtraValue(); }
    @Override public boolean isEnableV3Event() { return eventConfig.isEnableV3Event(); }
    @Override public List<String> getTrackUrls() { return null; }
    @Override public Object getExtraObject() { return null; }
    @Override public JSONObject getNativeSettings() { return null; }
    @Override public boolean isEnableNewActivity() { return controller.enableNewActivity(); }
    @Override public JSONObject getLandingSettings() { return null; }
    @Override public int getModelType() { return model.getModelType(); }
    @Override public int getPriority() { return 0; }
    @Override public DownloadModel toDownloadModel() { return model; }
    @Override public DownloadEventConfig toDownloadEventConfig() { return eventConfig; }
    @Override public DownloadController toDownloadController() { return controller; }
    @Override public int getDownloadMode() { return controller.getDownloadMode(); }
    @Override public String getEventSource() { return null; }
    @Override public JSONObject getExtraData() { return null; }
    @Override public int getEventFlag() { return 0; }
}
