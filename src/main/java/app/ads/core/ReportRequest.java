/*
 * Plain data holder for a device-token report request: client identity, token, extra text and a
 * map of device data.
 */
package app.ads.core;

import java.util.Map;

/** What the device-token report sends. */
public class ReportRequest {
    public String os;
    public String rpcVersion;
    public String clientKey;
    public String clientToken;
    public String clientId;
    public String clientExtra;
    public Map<String, String> deviceData;
}
