/*
 * Defines a named request that sends a timestamp header and returns null from parseResponse. Its
 * start runs the parent start and then always throws an ErrorCodeException carrying the
 * unsupported-request code.
 */
package app.ads.core;

import java.util.Map;

public final class CounterRequest extends ConfigurableRequest {

    /**
     * Sent as a header value by getHeaders and stays 0 until a caller sets it.
     */
    public long timestamp = 0L;

    @Override
    public void start() {
        try {
            super.start();
            throw new ErrorCodeException(ErrorCode.UNSUPPORTED_REQUEST.code, StringDecoder.decode(""));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public CounterRequest() {
        super(null, null);
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        // Mutates and returns the inherited headers map, so each call overwrites the entries under
        // the same keys rather than adding new ones.
        this.headers.put(StringDecoder.decode(""), null);
        this.headers.put(StringDecoder.decode(""), String.valueOf(this.timestamp));
        return this.headers;
    }

    @Override
    public RequestPayload parseResponse() {
        return null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
