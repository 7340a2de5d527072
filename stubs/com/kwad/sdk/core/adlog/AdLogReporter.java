// Stand-in for the Kuaishou SDK class AdLogReporter: only the JSON models nested in it.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdLogReporter {
    public static class AdLogDetail extends ResponseModel {
        public String templateId, templateName;
        public int actionType, elementType, position, pageType, pageState, duration;
    }
}
