// Stand-in for the Kuaishou SDK's app-store component: the store version it reports.
package com.kwad.sdk.components;

public interface AppStoreComponent {
    String getVersion();
}
