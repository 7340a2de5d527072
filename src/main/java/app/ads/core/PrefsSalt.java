/*
 * AesCipher keyed by the given salt that turns preference keys into digests and encrypts and
 * decrypts values, so only values can be read back.
 */
package app.ads.core;

public class PrefsSalt extends AesCipher {
    public String salt;

    public PrefsSalt(String salt) {
        super(salt);
        this.salt = originalKey;
    }

    public String encryptKey(String key) {
        return digest(key);
    }

    public String encryptValue(String value) {
        return encrypt(value);
    }

    public String decryptValue(String value) {
        return decrypt(value);
    }
}
