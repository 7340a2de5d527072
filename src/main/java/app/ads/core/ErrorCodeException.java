package app.ads.core;

/** A client-side failure of the upload/request code, with its ErrorCode value. */
public class ErrorCodeException extends ParseFailureException {
    public final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCodeException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }
}
