/*
 * Fixed waterfall failure reasons, each an AdErrorCode with a numeric code and a message decoded
 * once, when the class is initialized.
 */
package app.ads.core;

/** A failure reason of the waterfall (a kind of AdErrorCode). */
public class Reason extends AdErrorCode {
    /**
     * Public, so more reasons can be built beside these constants; nothing here checks that a code
     * is still unused.
     */
    public Reason(int code, String message) {
        super(code, message);
    }

    /**
     * Codes run from 101 to 117 in declaration order with no gaps, so a new reason needs a code
     * outside that range to stay distinct.
     */
    public static final Reason NO_CONFIG = new Reason(101, StringDecoder.decode(""));
    public static final Reason INVALID_CONFIG = new Reason(102, StringDecoder.decode(""));
    public static final Reason INVALID_ARGUMENT = new Reason(103, StringDecoder.decode(""));
    public static final Reason INVALID_UNIT = new Reason(104, StringDecoder.decode(""));
    public static final Reason SLOT_REJECTED = new Reason(105, StringDecoder.decode(""));
    public static final Reason BLOCKED = new Reason(106, StringDecoder.decode(""));
    public static final Reason OVER_LIMIT = new Reason(107, StringDecoder.decode(""));
    public static final Reason DAILY_LIMIT = new Reason(108, StringDecoder.decode(""));
    public static final Reason NO_FILL = new Reason(109, StringDecoder.decode(""));
    public static final Reason LOAD_FAILED = new Reason(110, StringDecoder.decode(""));
    public static final Reason LOAD_EXCEPTION = new Reason(111, StringDecoder.decode(""));
    public static final Reason SHOW_FAILED = new Reason(112, StringDecoder.decode(""));
    public static final Reason NETWORK_ERROR = new Reason(113, StringDecoder.decode(""));
    public static final Reason SERVER_ERROR = new Reason(114, StringDecoder.decode(""));
    public static final Reason SDK_ERROR = new Reason(115, StringDecoder.decode(""));
    public static final Reason NO_MORE_SOURCES = new Reason(116, StringDecoder.decode(""));
    public static final Reason OTHER = new Reason(117, StringDecoder.decode(""));
}
