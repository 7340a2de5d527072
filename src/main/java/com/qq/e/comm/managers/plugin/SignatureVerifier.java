/*
 * Verifies a file against an RSA-style signature using one public key parsed at construction from
 * a decoded Base64 X.509 string; valid records whether parsing worked. verifyFile hashes the file
 * in 16 KB chunks, hex-encodes the digest with HexEncoder and hands it to verify. verify decrypts
 * the Base64 signature with the public key and accepts only when the trimmed plaintext equals that
 * hex text.
 */
package com.qq.e.comm.managers.plugin;

import app.ads.core.StringDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {

  public static final byte[] emptyBytes = {};

  public PublicKey publicKey;

  /**
   * The holder class is initialized on first access to instance, so the key is parsed once,
   * lazily, under the JVM's class-initialization locking.
   */
  public static final class SingletonHolder {

    public static final SignatureVerifier instance = new SignatureVerifier();
  }

  public final boolean valid;

  /**
   * If parsing throws anything, valid stays false and publicKey null, so verify rejects every
   * signature afterwards.
   */
  public SignatureVerifier() {
    boolean tempValid = false;
    try {
      publicKey = parsePublicKey(StringDecoder.decode(""));
      tempValid = true;
    } catch (Throwable e) {}
    this.valid = tempValid;
  }

  /**
   * Three exception types become a plain Exception with a decoded message; other runtime
   * exceptions, such as IllegalArgumentException from malformed Base64, pass through unchanged.
   */
  public final PublicKey parsePublicKey(String publicKey) throws Exception {
    try {
      byte[] encodedPublicKey = Base64.decode(publicKey, Base64.DEFAULT);
      KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(""));
      return keyFactory.generatePublic(new X509EncodedKeySpec(encodedPublicKey));
    } catch (NoSuchAlgorithmException e) {
      throw new Exception(StringDecoder.decode(""));
    } catch (InvalidKeySpecException e) {
      throw new Exception(StringDecoder.decode(""));
    } catch (NullPointerException e) {
      throw new Exception(StringDecoder.decode(""));
    }
  }

  public boolean verifyFile(String signature, File file) {
    if (file == null || !file.exists()) {
      return false;
    }
    // md5 stays empty if hashing or reading fails, and verify rejects empty content, so an I/O
    // error counts as a failed check.
    String md5 = "";
    if (file.exists()) {
      FileInputStream in = null;
      try {
        MessageDigest MD5 = MessageDigest.getInstance(StringDecoder.decode(""));
        in = new FileInputStream(file);
        byte[] buffer = new byte[16384];
        int len;
        while ((len = in.read(buffer)) > 0) {
          MD5.update(buffer, 0, len);
        }
        md5 = HexEncoder.toHex(MD5.digest());
      } catch (Exception e) {

      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (Exception e) {

          }
        }
      }
    }
    return verify(signature, md5);
  }

  public boolean verify(String signature, String content) {
    if (TextUtils.isEmpty(content)) {
      return false;
    }
    // Without a usable public key no signature can be accepted
    if (!valid) {
      return false;
    }
    String plainText = null;
    boolean ret;
    if (publicKey != null) {
      byte[] sign = Base64.decode(signature, Base64.DEFAULT);
      Cipher cipher;
      try {
        cipher = Cipher.getInstance(new String(emptyBytes, StringDecoder.decode("")));
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] srcBytes = cipher.doFinal(sign);
        // The decrypted bytes are trimmed before comparison, so surrounding whitespace in the
        // signed text does not matter.
        plainText = new String(srcBytes, StringDecoder.decode("")).trim();
      } catch (Throwable e) {
        GDTLogger.d(StringDecoder.decode(""));
        plainText = null;
      }
    }
    // content is non-empty here; a null plainText from a missing key or a decryption failure makes
    // the comparison false.
    ret = content.equals(plainText);

    GDTLogger.d(StringDecoder.decode("") + ret + StringDecoder.decode("") + content + StringDecoder.decode("") + plainText);
    return ret;
  }
}
