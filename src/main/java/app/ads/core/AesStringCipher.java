/*
 * Encrypts, decrypts and signs strings with one key given at construction. Encryption and
 * decryption hash the key with SHA-256 to form the key bytes, use the fixed IV from CipherConfig,
 * and carry ciphertext as Base64 text. Signing appends the key to the data and returns the SHA-256
 * hex digest. Every method returns its input unchanged when no key is set.
 */
package app.ads.core;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串处理工具类
 *
 */

public class AesStringCipher {

    public String signKey = null;
    public String cipherKey = null;

    /**
     * Base64-decodes the input, then decrypts it; if any step throws, the stack trace is printed
     * and the original input is returned, so a failed decrypt looks like a pass-through to the
     * caller.
     */
    public String decrypt(String data) {
        if (cipherKey != null && data != null) {
            try {
                byte[] base64Bytes = Base64.decode(data.getBytes(), Base64.DEFAULT);
                byte[] keyBytes = null;
                try {
                    // If hashing fails, keyBytes stays null and the SecretKeySpec constructor
                    // below throws, which lands in the outer catch.
                    keyBytes = AdCounter.sha256Bytes(cipherKey.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // 忽略，密钥为空时下方构造密钥会失败
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(CipherConfig.IV));
                byte[] decodeBytes = cipher.doFinal(base64Bytes);
                data = new String(decodeBytes, StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Mirrors decrypt: encrypts the default-charset bytes of the input and returns Base64 text, or
     * the input itself on any failure.
     */
    public String encrypt(String data) {
        if (cipherKey != null && data != null) {
            try {
                byte[] plainBytes = data.getBytes();
                byte[] keyBytes = null;
                try {
                    keyBytes = AdCounter.sha256Bytes(cipherKey.getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // 忽略，密钥为空时下方构造密钥会失败
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(""));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(CipherConfig.IV));
                byte[] encryptBytes = cipher.doFinal(plainBytes);
                data = new String(Base64.encode(
                    encryptBytes, Base64.DEFAULT), StringDecoder.decode(""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * An empty or null key leaves both fields null, which makes every method a pass-through.
     */
    public AesStringCipher(String signKey) {
        if (!TextUtils.isEmpty(signKey)) {
            this.signKey = signKey;
            this.cipherKey = signKey;
        }
    }

    public String sign(String data) {
        if (signKey == null) {
            return data;
        }
        // The key is appended to the data before hashing; a null digest falls back to returning
        // the raw data.
        String temp = StringBuilderUtils.newBuilder(data).append(signKey).toString();
        String cipher = AdCounter.sha256Hex(temp);
        if (cipher != null) {
            return cipher;
        }
        return data;
    }
}
