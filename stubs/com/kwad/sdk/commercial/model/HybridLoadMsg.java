// Stand-in for the Kuaishou SDK model HybridLoadMsg: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class HybridLoadMsg extends ResponseModel {
    public String sceneId, h5Version, interval, failReason, url, packageUrl;
    public int loadType, state, failState;
}
