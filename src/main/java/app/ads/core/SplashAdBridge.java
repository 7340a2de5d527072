package app.ads.core;

/** The GDT splash adapter state a SplashBridge shares: the zoom-out listener held while its splash ad lives. */
public class SplashAdBridge {
    public Object zoomOutListener;
}
