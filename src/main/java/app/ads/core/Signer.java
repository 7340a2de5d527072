package app.ads.core;

/** Signs a request before it is sent. */
public interface Signer {
    /** Sends requests as they are, unsigned. */
    Signer DEFAULT = (request, builder) -> { };

    void sign(RequestInfo request, okhttp3.Request.Builder builder);
}
