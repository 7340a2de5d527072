// Stand-in for the Kuaishou SDK model SceneDataInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.apk.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class SceneDataInfo extends ResponseModel {
    public String sceneId;
    public List<ApkInfo> sceneItems;
}
