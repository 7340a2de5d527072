/*
 * Request whose body comes from source(), which returns null here; getBody and parseResponse both
 * return it, so a subclass supplies the body by overriding source.
 */
package app.ads.core;

import java.util.List;

/** A request whose body comes from source() (a file, bytes, a stream or a Uri). */
public abstract class ConfigurableRequest extends BaseRequest {
    public boolean fileUpload;
    public ProgressListener source;

    public ConfigurableRequest(String bucket, String key) {
        super(bucket, key);
    }

    public String getFirstValue() {
        // First value of one header from multiHeaders, or null when the header is absent or has no
        // values.
        List<String> values = multiHeaders.get(StringDecoder.decode(""));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public RequestPayload source() {
        return null;
    }

    public RequestPayload getBody() {
        return source();
    }

    @Override
    public RequestPayload parseResponse() throws ErrorCodeException {
        return getBody();
    }

    public UrlKey[] buildKeys(RequestConfig client) {
        return buildRequests(client);
    }
}
