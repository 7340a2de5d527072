/*
 * Mutable box for one AdTask, writable from inside a callback.
 */
package app.ads.core;

public class RequestHolder {

    public AdTask<?> value;

    public RequestHolder() {
    }
}
