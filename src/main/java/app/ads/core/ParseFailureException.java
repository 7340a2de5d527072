/*
 * Unchecked exception for parse failures; RequestTask wraps a missing-handler error in it so that
 * no throws clause is needed.
 */
package app.ads.core;

public class ParseFailureException extends RuntimeException {

    public static final long serialVersionUID = 1L;

    public ParseFailureException(String msg) {
        super(msg);
    }

    public ParseFailureException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

    public ParseFailureException(Throwable throwable) {
        super(throwable);
    }
}
