// Stand-in for the Kuaishou SDK's key/value-pair config item: the pair's JSON text.
package com.kwad.sdk.core.config.item;

public class StringPairConfigItem extends StringConfigItem {
    public StringPairConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
