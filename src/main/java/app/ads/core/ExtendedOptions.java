package app.ads.core;

/** Credentials that also carry a session token; the signer sends them with its own header. */
public class ExtendedOptions extends AccessCredential {
    public ExtendedOptions(String accessKey, String accessKeySecret, String secret, String token) {
        super(accessKey, accessKeySecret, secret, token);
    }
}
