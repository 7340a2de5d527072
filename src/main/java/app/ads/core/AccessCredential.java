package app.ads.core;

/**
 * Credential made of an access key, a secret and a token; it is valid while
 * the current time lies inside the token's time window, less a 60 second margin.
 */
public class AccessCredential implements SessionInfo, Validatable{
    private final String accessKey;
    private final String token;
    private final String secret;
    public AccessCredential(String accessKey, String accessKeySecret, String secret, String token){
        if(accessKey == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if(accessKeySecret == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if(secret == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if(token == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.accessKey = accessKey;
        this.secret = secret;
        this.token = token;
    }

    @Override
    public String getAccessToken() {
        return this.token;
    }

    @Override
    public String getSessionId() {
        return this.secret;
    }

    @Override
    public String getKey() {
        return this.accessKey;
    }

    @Override
    public boolean isValid() {
        long currentTime = ServerTime.now();
        long[] idx = TokenParser.parseValidity(token);
        return currentTime > idx[0] && currentTime < idx[1] - 60;
    }
}
