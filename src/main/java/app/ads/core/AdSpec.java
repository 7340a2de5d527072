package app.ads.core;

/** What an ad request asks for: the slot, the request id, the last error seen and the kind of load. */
public class AdSpec {
    public String slotId;
    public String requestId;
    public String lastError;
    public int adType;
    public int retryCount;
}
