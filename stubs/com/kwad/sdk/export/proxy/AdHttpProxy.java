// Stand-in for the Kuaishou SDK's HTTP proxy interface: copy a URL's body to a stream.
package com.kwad.sdk.export.proxy;

import java.io.IOException;
import java.io.OutputStream;

public interface AdHttpProxy {
    boolean downloadUrlToStream(String url, OutputStream out, long lengthLimit, AdHttpResponseListener listener)
            throws IOException;
}
