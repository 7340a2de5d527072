/*
 * Exception carrying an error code normalised through ErrorCode.fromValue, built from either a
 * message or a cause.
 */
package app.ads.core;

public class ErrorInfo extends RetryableException {
    public final int errorCode;
    public static final long serialVersionUID = 1L;

    public ErrorInfo(int code, String message) {
        super(message);
        ErrorCode type = ErrorCode.fromValue(code);
        // Stores the code of the looked-up type rather than the raw argument.
        this.errorCode = type.code;
    }

    public ErrorInfo(int code, Throwable cause) {
        super(cause);
        ErrorCode type = ErrorCode.fromValue(code);
        this.errorCode = type.code;
    }
}
