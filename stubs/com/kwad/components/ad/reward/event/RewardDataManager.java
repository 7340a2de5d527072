// Stand-in for the Kuaishou SDK's holder of the reward data shown to reward pages: keeps the latest data and the
// page listener it goes to, and sends new data to that page.
package com.kwad.components.ad.reward.event;

import com.kwad.components.core.webview.jshandler.JsListenerHandler;
import com.kwad.sdk.core.JsonModel;

public class RewardDataManager {
    private static final RewardDataManager INSTANCE = new RewardDataManager();
    private JsonModel data;
    private JsListenerHandler handler;

    public static RewardDataManager getInstance() {
        return INSTANCE;
    }

    public JsonModel getData() {
        return data;
    }

    public void setData(JsonModel data) {
        this.data = data;
        if (handler != null) {
            handler.notifyData(data);
        }
    }

    public void setHandler(JsListenerHandler handler) {
        this.handler = handler;
    }
}
