// Stand-in for the Kuaishou SDK's single-value config item: one JSON value of any type.
package com.kwad.sdk.core.config.item;

public class SingleValueConfigItem extends GenericConfigItem<Object> {
    public SingleValueConfigItem(String key) {
        super(key);
    }
}
