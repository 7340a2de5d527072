package app.ads.core;

/** Signs a request before it is sent. */
public interface Signer {
    void sign(RequestInfo request, okhttp3.Request.Builder builder);
}
