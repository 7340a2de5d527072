// Stand-in for the Kuaishou SDK class WebCardRegisterLiveMessageListener: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class WebCardRegisterLiveMessageListener {
    public static class AdLiveMessageInfoList extends ResponseModel {
        public List<AdLiveMessageItemInfo> adLiveMessageInfos;

        public static class AdLiveMessageItemInfo extends ResponseModel {
            public String userName, content;
        }
    }
}
