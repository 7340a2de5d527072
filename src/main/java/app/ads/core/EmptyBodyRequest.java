/*
 * Sets up a BaseRequest with a fixed name and one extra header whose value is null. parseResponse
 * returns an empty payload instead of reading the response.
 */
package app.ads.core;

import java.util.Map;

public final class EmptyBodyRequest extends BaseRequest {

    public EmptyBodyRequest(String baseUrl, String signatureKey) {
        super(baseUrl, signatureKey);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        headers.put(StringDecoder.decode(""), null);
        return headers;
    }

    @Override
    public RequestPayload parseResponse() {
        return RequestPayload.create(null, new byte[0]);
    }
}
