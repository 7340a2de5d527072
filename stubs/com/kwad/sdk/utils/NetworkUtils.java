// Stand-in for the Kuaishou SDK's network helper: only the network-state type an ad log can carry.
package com.kwad.sdk.utils;

public class NetworkUtils {
    public static class NetworkState {
    }
}
