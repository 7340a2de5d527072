// Stand-in for the Kuaishou SDK class PlayableExtraDataHandler: only the JSON models nested in it.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;

public class PlayableExtraDataHandler {
    public static class PlayableExtraData extends ResponseModel {
        public String playableExtraData;
    }
}
