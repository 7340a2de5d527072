// Stand-in for the Kuaishou SDK's Obiwan (log collector) component, as the SDK registers it once its plugin is up.
package com.kwad.components.core.offline.api.obiwan;

public interface ObiwanComponents {
    void updateConfigs();
}
