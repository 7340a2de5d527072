// Stand-in for the Kuaishou SDK's host-supplied info source that InfoProxy forwards to: the same answers as
// InfoProvider.
package com.kwad.sdk.info;

public interface InfoDelegate extends InfoProvider {
}
