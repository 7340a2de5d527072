// Stand-in for the Kuaishou SDK's connection preparation: sends the VM's default user agent when it has one.
package com.kwad.sdk.core.network;

import java.net.URLConnection;

public final class ConnectionHelper {
    public static void prepare(URLConnection connection) {
        String agent = UserAgentProvider.getDefaultUserAgent();
        if (agent != null) {
            connection.setRequestProperty("User-Agent", agent);
        }
    }
}
