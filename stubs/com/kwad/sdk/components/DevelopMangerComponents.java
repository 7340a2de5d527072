// Stand-in for the Kuaishou SDK's developer-tools component type, looked up in the component registry.
package com.kwad.sdk.components;

public interface DevelopMangerComponents {
}
