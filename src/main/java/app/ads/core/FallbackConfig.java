/*
 * A request configuration built with null constructor arguments: it has no source, returns its
 * inherited headers unchanged, and reports a fixed decoded name.
 */
package app.ads.core;

import java.util.Map;

public class FallbackConfig extends ConfigurableRequest {

    protected FallbackConfig() {
        super(null, null);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("QApT");
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public RequestPayload source() {
        return null;
    }
}
