// Stand-in for the Kuaishou SDK's source of the host-side HTTP proxy, used when proxied downloads are enabled.
package com.kwad.sdk;

import com.kwad.sdk.core.network.impl.ExternalHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

public final class HttpProxyProvider {
    public static AdHttpProxy getHttpProxy() {
        return new ExternalHttpProxy();
    }
}
