/*
 * Key that adds nothing to a digest, shared as a single instance.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 一个空的Key。
 */
public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    /**
     * Leaving the digest untouched means every use of this key hashes the same.
     */
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return StringDecoder.decode("");
    }
}
