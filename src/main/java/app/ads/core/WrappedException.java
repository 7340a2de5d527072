/*
 * Unchecked exception that carries another Exception as its cause.
 */
package app.ads.core;

public class WrappedException extends RuntimeException {
    public WrappedException(Exception exc) {
        super(StringDecoder.decrypt(""), exc);
    }
}
