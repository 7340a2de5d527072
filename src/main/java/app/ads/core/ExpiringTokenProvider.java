/*
 * Supplies a signed session credential, reusing the current one while it reports itself valid and
 * building a new one otherwise. get checks once without locking, then takes the lock and checks
 * again so only one caller rebuilds. The token lives in a volatile field read and written through
 * synchronized accessors. Every failure inside get reaches the caller as a ParseFailureException.
 */
package app.ads.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class ExpiringTokenProvider implements ResultSupplier {

    public String appId;
    public String secret;
    public long ttlMillis;
    public ReentrantLock lock = new ReentrantLock();
    public volatile SessionInfo token;

    @Deprecated
    public ExpiringTokenProvider(String appId, String clientSecret, long ttlMillis) {
        this.appId = appId;
        this.secret = clientSecret;
        this.ttlMillis = ttlMillis;
    }

    @Override
    public KeyProvider get() throws ParseFailureException {
        SessionInfo current = getToken();
        if (current != null && current.isValid()) {
            return current;
        }
        boolean locked = false;
        try {
            // Waits at most 20 seconds for the lock; on timeout it fails rather than building a
            // credential without the lock.
            locked = lock.tryLock(20, TimeUnit.SECONDS);
            if (!locked) {
                throw new ParseFailureException(new SigningCredentialException(StringDecoder.decode("")));
            }
            // Another thread may have refreshed the token while this one waited.
            current = getToken();
            if (current != null && current.isValid()) {
                return current;
            }
            // Cleared first, so a failed build leaves no old credential behind.
            setToken(null);
            try {
                setToken(createToken());
            } catch (Exception e) {
                // A ParseFailureException passes through unchanged; anything else is wrapped with
                // its message.
                if (e instanceof ParseFailureException) {
                    throw (ParseFailureException) e;
                }
                throw new ParseFailureException(StringDecoder.decode(""), new SigningCredentialException(e.getMessage()));
            }
            return getToken();
        } catch (InterruptedException e) {
            throw new ParseFailureException(StringDecoder.decode(""), new SigningCredentialException(e.getMessage()));
        } finally {
            // Unlocks only when tryLock succeeded, because unlocking a ReentrantLock the thread
            // does not hold throws IllegalMonitorStateException.
            if (locked) {
                lock.unlock();
            }
        }
    }

    /**
     * The credential spans issuedAt to issuedAt + ttlMillis, e.g. 1000 + 60000 = 61000. Both times
     * go into the signing input, which is signed with the secret, and a null signing result gives
     * a null signature.
     */
    public SessionInfo createToken() {
        long issuedAt = ServerTime.now();
        long expiresAt = issuedAt + ttlMillis;
        String signingInput = StringHelper.concat("", new StringBuilder().append(issuedAt), expiresAt);
        byte[] sig = TokenParser.encrypt(signingInput, secret);
        String signature = sig != null ? new String(TokenParser.transform(sig)) : null;
        return new AccessCredential(appId, secret, signature, signingInput);
    }

    private final synchronized void updateToken(SessionInfo value) {
        token = value;
    }

    private final synchronized SessionInfo currentToken() {
        return token;
    }

    public final void setToken(SessionInfo value) {
        updateToken(value);
    }

    public final SessionInfo getToken() {
        return currentToken();
    }
}
