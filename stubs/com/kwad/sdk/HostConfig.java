// Stand-in for the Kuaishou SDK's server-host setting: the host URL the registered AppConfigService names.
package com.kwad.sdk;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;

public class HostConfig {
    public static String getHostUrl() {
        AppConfigService service = ServiceProvider.get(AppConfigService.class);
        return service == null ? null : service.getHostUrl();
    }
}
