// Stand-in for the Kuaishou SDK's kinds of ad source.
package com.kwad.components.core.request;

public enum AdSourceType {
    AGGREGATION
}
