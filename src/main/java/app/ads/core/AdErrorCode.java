/*
 * A fixed set of request error codes from 0 to 14, each paired with a message from StringDecoder.
 * toString gives that message, so concatenating an AdErrorCode into a report yields its text, not
 * its number.
 */
package app.ads.core;

/** Why an ad request failed; message is the text put into the error report. */
public class AdErrorCode {
    /**
     * code is the numeric value; the constants below use each number from 0 to 14 once.
     */
    public final int code;
    public final String message;

    public AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The constants are built during static init, so StringDecoder must be usable when this class
     * first loads.
     */
    public static final AdErrorCode UNKNOWN = new AdErrorCode(0, StringDecoder.decode(""));
    public static final AdErrorCode CONFIG_ERROR = new AdErrorCode(1, StringDecoder.decode(""));
    public static final AdErrorCode NOT_INITIALIZED = new AdErrorCode(2, StringDecoder.decode(""));
    public static final AdErrorCode NOT_READY = new AdErrorCode(3, StringDecoder.decode(""));
    public static final AdErrorCode NO_FILL = new AdErrorCode(4, StringDecoder.decode(""));
    public static final AdErrorCode NO_AD = new AdErrorCode(5, StringDecoder.decode(""));
    public static final AdErrorCode NETWORK_ERROR = new AdErrorCode(6, StringDecoder.decode(""));
    public static final AdErrorCode SERVER_ERROR = new AdErrorCode(7, StringDecoder.decode(""));
    public static final AdErrorCode SDK_ERROR = new AdErrorCode(8, StringDecoder.decode(""));
    public static final AdErrorCode LOAD_FAILED = new AdErrorCode(9, StringDecoder.decode(""));
    public static final AdErrorCode LOAD_ERROR = new AdErrorCode(10, StringDecoder.decode(""));
    public static final AdErrorCode AD_ERROR = new AdErrorCode(11, StringDecoder.decode(""));
    public static final AdErrorCode FREQUENCY_LIMIT = new AdErrorCode(12, StringDecoder.decode(""));
    public static final AdErrorCode TRACKED = new AdErrorCode(13, StringDecoder.decode(""));
    public static final AdErrorCode OTHER_ERROR = new AdErrorCode(14, StringDecoder.decode(""));

    @Override
    public String toString() {
        // The message is returned as is; a null message would print as "null" in string
        // concatenation.
        return message;
    }
}
