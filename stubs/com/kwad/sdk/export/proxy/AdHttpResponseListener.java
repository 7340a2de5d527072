// Stand-in for the Kuaishou SDK's download listener: start, progress (true stops the copy) and end.
package com.kwad.sdk.export.proxy;

public interface AdHttpResponseListener {
    void onResponseStart();

    boolean onResponseProgress(long readBytes, long contentLength);

    void onResponseEnd();
}
