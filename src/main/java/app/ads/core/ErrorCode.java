/*
 * Pairs each client error kind with a numeric code; fromValue maps a number back to its kind.
 */
package app.ads.core;

/** Client-side error kinds of the upload/request code. */
public enum ErrorCode {
    INVALID_ARGUMENT(10000), INVALID_REQUEST(10002), UNSUPPORTED(10003), UNSUPPORTED_REQUEST(10004),
    FILE_NOT_FOUND(10005), ENCODING_ERROR(10006), INTERNAL_ERROR(20000), REQUEST_FAILED(20001),
    PARSE_FAILED(20002), XML_PARSE_ERROR(20003), IO_ERROR(30000), IO_FAILED(30001), NETWORK_FAILED(30002),
    UNKNOWN(-10000);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Scans every constant in order, so any code without a match, such as 12345, yields UNKNOWN
     * rather than null.
     */
    public static ErrorCode fromValue(int code) {
        for (ErrorCode c : values()) {
            if (c.code == code) return c;
        }
        return UNKNOWN;
    }
}
