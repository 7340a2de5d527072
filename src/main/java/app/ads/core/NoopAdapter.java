/*
 * A ListenerSource with no state whose constructor ignores its SdkInitializer argument.
 */
package app.ads.core;

public class NoopAdapter implements ListenerSource {
    public NoopAdapter(SdkInitializer appContext) {
    }
}
