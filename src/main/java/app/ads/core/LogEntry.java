/*
 * Holds seven device and client fields for a log record and renders them as one line. The line
 * starts with the current time in a decoded pattern, followed by each field after its own decoded
 * label. The last three fields are cut to their first 20 characters when they are at least that
 * long.
 */
package app.ads.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogEntry {
    public String brand;
    public String model;
    public String osVersion;
    public String network;
    public String deviceKey;
    public String userAgent;
    public String extra;

    public LogEntry(String brand, String model, String os, String network, String deviceID, String userAgent, String extra) {
        this.brand = brand;
        this.model = model;
        this.osVersion = os;
        this.network = network;
        this.deviceKey = deviceID;
        this.userAgent = userAgent;
        this.extra = extra;
    }

    @Override
    public final String toString() {
        // A new formatter is built on each call, so no SimpleDateFormat is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        // The timestamp comes first, then the label and field pairs in the order brand, model, OS,
        // network, key, agent and extra.
        StringBuffer sb = new StringBuffer(sdf.format(Calendar.getInstance().getTime()));
        sb.append(new StringBuilder(StringDecoder.decode("")).append(this.brand).toString())
                .append(new StringBuilder(StringDecoder.decode("")).append(this.model).toString())
                .append(new StringBuilder(StringDecoder.decode("")).append(this.osVersion).toString())
                .append(new StringBuilder(StringDecoder.decode("")).append(this.network).toString());
        // The blank check runs first, so length() is read only on a non-blank value. A
        // 20-character key passes through unchanged, and a 35-character key keeps characters 0 to
        // 19.
        sb.append(new StringBuilder(StringDecoder.decode("")).append(!AdUtils.isBlank(this.deviceKey) && this.deviceKey.length() >= 20 ? this.deviceKey.substring(0, 20) : this.deviceKey).toString());
        sb.append(new StringBuilder(StringDecoder.decode("")).append(!AdUtils.isBlank(this.userAgent) && this.userAgent.length() >= 20 ? this.userAgent.substring(0, 20) : this.userAgent).toString());
        sb.append(new StringBuilder(StringDecoder.decode("")).append(!AdUtils.isBlank(this.extra) && this.extra.length() >= 20 ? this.extra.substring(0, 20) : this.extra).toString());
        return sb.toString();
    }
}
