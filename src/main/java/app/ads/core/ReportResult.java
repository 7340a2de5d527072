/*
 * Plain data holder for a device-token report answer: a success flag, a result code, device
 * identifiers, an interval and flags, all kept as strings except success.
 */
package app.ads.core;

/** What the device-token report answers. */
public class ReportResult {
    public static final String REJECTED_CODE = StringDecoder.decode("");
    public boolean success;
    public String resultCode;
    public String deviceFp;
    public String apanId;
    public String apdid;
    public String apdidToken;
    public String interval;
    public String reserved;
    public String primaryFlag;
    public String secondaryFlag;
    public String extendData;
}
