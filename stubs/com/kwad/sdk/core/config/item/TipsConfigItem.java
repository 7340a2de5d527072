// Stand-in for the Kuaishou SDK's TipsConfigItem: a JSON config block under a key of its own, which the stripped
// strings hide (no key: it is not registered and keeps no value).
package com.kwad.sdk.core.config.item;

public class TipsConfigItem extends StringConfigItem {
    public TipsConfigItem() {
        super(null, null);
    }
}
