// Stand-in for the Kuaishou SDK model AdResultData: the ad templates of one ad response.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class AdResultData extends ResponseModel {
    private final List<AdTemplate> adTemplateList = new ArrayList<>();

    public void setAdTemplateList(List<AdTemplate> list) {
        adTemplateList.clear();
        if (list != null) {
            adTemplateList.addAll(list);
        }
    }
}
