/*
 * Wraps a string key for symmetric encryption, decryption and salted hashing of strings. The
 * constructor keeps the key only when it is non-empty, and without a key every method returns its
 * input unchanged. encrypt and decrypt both build their key bytes from AdUtils2.md5Bytes of the
 * key and use the shared IvHolder.IV. Text encrypted by one instance therefore decrypts with any
 * other instance built from the same key.
 */
package app.ads.core;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public String originalKey = null;
    public String key = null;

    public AesCipher(String str) {
        if (!TextUtils.isEmpty(str)) {
            originalKey = str;
            key = str;
        }
    }

    public String encrypt(String plainText) {
        if (key == null || plainText == null) return plainText;
        try {
            byte[] plainBytes = plainText.getBytes();
            byte[] keyBytes = AdUtils2.md5Bytes(key);
            byte[] iv = IvHolder.IV;
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainBytes);
            String result = new String(android.util.Base64.encode(encrypted, Base64.DEFAULT), StringDecoder.decode(""));
            return result == null ? plainText : result;
        } catch (Exception e) {
            e.printStackTrace();
            return plainText;
        }
    }

    public String decrypt(String encryptedText) {
        if (key == null || encryptedText == null) return encryptedText;
        try {
            // The input must be the Base64 text that encrypt produces; malformed Base64 or a wrong
            // key throws and falls through to the catch, which returns the input.
            byte[] encryptedBytes = Base64.decode(encryptedText.getBytes(), Base64.DEFAULT);
            byte[] keyBytes = AdUtils2.md5Bytes(key);
            byte[] iv = IvHolder.IV;
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            byte[] decrypted = cipher.doFinal(encryptedBytes);
            String result = new String(decrypted, StringDecoder.decode(""));
            return result == null ? encryptedText : result;
        } catch (Exception e) {
            e.printStackTrace();
            return encryptedText;
        }
    }

    public String digest(String plainText) {
        if (originalKey == null) return plainText;
        // Passes the text with originalKey appended to AdUtils2.md5Hex; for text "a" and key "k",
        // the hashed string is "ak".
        String result = AdUtils2.md5Hex(StringBuilderUtils.newBuilder(plainText).append(originalKey).toString());
        return result == null ? plainText : result;
    }
}
