// Stand-in for the Kuaishou SDK class EnumConfigItem: an int-coded choice, and the JSON model nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.ResponseModel;

public class EnumConfigItem extends IntConfigItem {
    public EnumConfigItem(String key) {
        super(key, 0);
    }

    public static class IntPairConfig extends ResponseModel {
        public int key, value;
    }
}
