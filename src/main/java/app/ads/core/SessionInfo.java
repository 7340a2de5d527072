package app.ads.core;

/** Credentials of a signing session: key id, secret and the token (key time) they are valid for. */
public interface SessionInfo extends KeyProvider, Validatable {
    String getAccessToken();

    String getSessionId();
}
