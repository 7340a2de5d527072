// Stand-in for the Kuaishou SDK class AudioInfo: only the JSON models nested in it.
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AudioInfo {
    public static class StreamVolume extends ResponseModel {
        public int streamType, maxVolume, minVolume, currentVolume;
    }
}
