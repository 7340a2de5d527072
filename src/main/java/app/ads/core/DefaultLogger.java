package app.ads.core;

import okhttp3.EventListener;

/** The default network client kind: OkHttp, timing each call with a TimingEventListener. */
public class DefaultLogger extends BaseRecord {
    public EventListener.Factory eventListenerFactory = call -> new TimingEventListener();
}
