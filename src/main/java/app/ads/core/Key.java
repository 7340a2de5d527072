/*
 * Identifies cached data. Implementers feed their identity into a MessageDigest and must define
 * equals and hashCode. CHARSET is resolved once, when the interface is initialised.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 用于唯一标识缓存数据的对象.
 */
public interface Key {
    Charset CHARSET = createCharset();

    static Charset createCharset() {
        StringDecoder.decode("");
        // Charset.forName throws if the decoded name is unknown or unsupported, which would make
        // interface initialisation fail.
        return Charset.forName(StringDecoder.decode(""));
    }

    void updateDigest(@NonNull MessageDigest messageDigest);
    @Override
    boolean equals(Object o);
    @Override
    int hashCode();
}
