/*
 * A fixed set of numeric result codes with names; ALL lists them so that fromCode can find one by
 * its number.
 */
package app.ads.core;

/** The pay result states, by the SDK's published result codes. */
public final class ResultCode {
    public enum Type { NETWORK }

    public static final ResultCode ACCEPTED = new ResultCode(9000, "ACCEPTED");
    public static final ResultCode ACCEPTED_ALT = new ResultCode(8000, "ACCEPTED_ALT");
    public static final ResultCode FAILED = new ResultCode(4000, "FAILED");
    public static final ResultCode PARSE_FAILED = new ResultCode(4001, "PARSE_FAILED");
    public static final ResultCode REJECTED = new ResultCode(6001, "REJECTED");
    public static final ResultCode NETWORK_FAILED = new ResultCode(6002, "NETWORK_FAILED");
    /**
     * fromCode searches only this array, so a new constant must also be added here.
     */
    public static final ResultCode[] ALL = {ACCEPTED, ACCEPTED_ALT, FAILED, PARSE_FAILED, REJECTED, NETWORK_FAILED};

    public final int code;
    public final String name;
    /**
     * Every instance decodes the same string, so all codes carry the same message.
     */
    public final String message = StringDecoder.decode("");

    private ResultCode(int code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Linear search by number; an unknown code, such as 1234, falls back to FAILED (4000).
     */
    public static ResultCode fromCode(int code) {
        for (ResultCode rc : ALL) {
            if (rc.code == code) return rc;
        }
        return FAILED;
    }

    /**
     * Returns NETWORK_FAILED for any type, null included.
     */
    public static ResultCode of(Type type) {
        return NETWORK_FAILED;
    }
}
