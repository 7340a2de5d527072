/*
 * RequestInfo listener that only stores its Controller and declares no methods.
 */
package app.ads.core;

public class NetworkCallbackWrapper implements RequestInfo.Listener {

    public final Controller target;

    public NetworkCallbackWrapper(Controller target) {
        this.target = target;
    }

}
