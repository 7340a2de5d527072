// Stand-in for the Kuaishou SDK model HybridLoadMsg: the fields its JSON parser reads and writes, with fluent setters.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

/**
 * Each setter only stores its value and returns this, so nulls and any int pass through unchecked.
 */
public class HybridLoadMsg extends ResponseModel {
    public String sceneId, h5Version, interval, failReason, url, packageUrl;
    public int loadType, state, failState;

    public HybridLoadMsg setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public HybridLoadMsg setH5Version(String h5Version) {
        this.h5Version = h5Version;
        return this;
    }

    public HybridLoadMsg setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    public HybridLoadMsg setFailReason(String failReason) {
        this.failReason = failReason;
        return this;
    }

    public HybridLoadMsg setUrl(String url) {
        this.url = url;
        return this;
    }

    public HybridLoadMsg setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
        return this;
    }

    public HybridLoadMsg setLoadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public HybridLoadMsg setState(int state) {
        this.state = state;
        return this;
    }

    public HybridLoadMsg setFailState(int failState) {
        this.failState = failState;
        return this;
    }
}
