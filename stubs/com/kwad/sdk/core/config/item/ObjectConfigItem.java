// Stand-in for the Kuaishou SDK class ObjectConfigItem: only the JSON models nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ObjectConfigItem {
    public static class StringPairConfig extends ResponseModel {
        public String key, value;
    }
}
