// Stand-in for the Kuaishou SDK class EnumConfigItem: only the JSON models nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.ResponseModel;

public class EnumConfigItem {
    public static class IntPairConfig extends ResponseModel {
        public int key, value;
    }
}
