/*
 * A request that carries an upload id as a header on the map inherited from BaseRequest; it builds
 * no result from the answer.
 */
package app.ads.core;

import java.util.Map;

/** Lists the parts already uploaded under an upload id. */
public final class TokenRequest extends BaseRequest {
    public String uploadId;

    public TokenRequest(String bucket, String key, String uploadId) {
        super(bucket, key);
        this.uploadId = uploadId;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Writes into the inherited map and returns that same map, so repeated calls rewrite the
        // same entry.
        headers.put(StringDecoder.decode(""), uploadId);
        return headers;
    }

    @Override
    public RequestPayload parseResponse() {
        return null;
    }
}
