// Stand-in for the Kuaishou SDK's ConfigItemGroup: a JSON config block under a key of its own, which the stripped
// strings hide (no key: it is not registered and keeps no value).
package com.kwad.sdk.core.config.item;

public class ConfigItemGroup extends StringConfigItem {
    public ConfigItemGroup() {
        super(null, null);
    }
}
