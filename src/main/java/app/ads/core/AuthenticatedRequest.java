/*
 * Defines a request that carries an access token: it puts the token into the inherited header map
 * under a decoded header name and sends no body. start runs the parent's checks first, then
 * rejects a null token with INVALID_ARGUMENT.
 */
package app.ads.core;

import java.util.Map;

/**
 * HTTP请求
 */
public final class AuthenticatedRequest extends ShareTargetProvider {

    public String accessToken;

    public AuthenticatedRequest(String uri, String string, String accessToken) {
        super(uri, string);
        this.accessToken = accessToken;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() {
        headers.put(StringDecoder.decode(""), accessToken);
        return headers;
    }

    @Override
    public RequestPayload getBody() {
        return null;
    }

    @Override
    public void start() throws ErrorCodeException {
        // Parent checks come first, so their failures are reported ahead of a missing token.
        super.start();
        if (accessToken == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.code, StringDecoder.decode(""));
        }
    }
}
