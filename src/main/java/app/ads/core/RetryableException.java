/*
 * ParseFailureException built from either a message or a cause, both passed straight to the
 * superclass.
 */
package app.ads.core;

public class RetryableException extends ParseFailureException {
    public RetryableException(String message) {
        super(message);
    }

    public RetryableException(Throwable cause) {
        super(cause);
    }
}
