// Stand-in for the Kuaishou SDK's loaded ad: its template and where it came from.
package com.kwad.components.core.request;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class TemplateInfo {
    private final AdTemplate adTemplate;
    public final AdSourceType sourceType;

    public TemplateInfo(AdTemplate adTemplate, AdSourceType sourceType) {
        this.adTemplate = adTemplate;
        this.sourceType = sourceType;
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }

    public static List<AdTemplate> toTemplates(List<TemplateInfo> infos) {
        List<AdTemplate> templates = new ArrayList<>();
        for (TemplateInfo info : infos) {
            templates.add(info.getAdTemplate());
        }
        return templates;
    }
}
