package app.ads.core;

/** An error answered by the upload server. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }

    public String errorCode;

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
