/*
 * Holds an id, a name and a version and renders them as text, one prefixed field per line, between
 * a decoded header and footer.
 */
package app.ads.core;

public class DeviceInfo4 {
    public String id;
    public String name;
    public String version;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(id).append("\n");
        sb.append(StringDecoder.decode("")).append(name).append("\n");
        sb.append(StringDecoder.decode("")).append(version).append("\n");
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }
}
