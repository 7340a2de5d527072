// Stand-in for the Kuaishou SDK's ParamConfigItem: a JSON config block under a key of its own, which the stripped
// strings hide (no key: it is not registered and keeps no value).
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamConfigItem extends StringConfigItem {
    public ParamConfigItem() {
        super(null, null);
    }

    /** The block's fields: classes whose presence is checked, and the class and stack keywords looked for. */
    public static class Config extends ResponseModel {
        public List<String> checkClassNames = new ArrayList<>();
        public Map<String, String> classNameMap = new HashMap<>();
        public List<String> classKeywords = new ArrayList<>();
        public List<String> stackKeywords = new ArrayList<>();
        public int threshold;
    }
}
