// Stand-in for the Kuaishou SDK's user-agent source: the VM's default HTTP agent.
package com.kwad.sdk.core.network;

public class UserAgentProvider {
    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }
}
