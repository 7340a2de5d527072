/*
 * Symmetric cipher helpers. The key string's bytes form a SecretKeySpec, the IV comes from
 * LossReasonMapper.createIv with the cipher and seed, and the cipher is built from the static
 * transformation field. The string forms wrap the byte forms, encoding ciphertext with
 * ResourceBytes.encode and decoding it with ResourceBytes.decode. Every method catches all
 * exceptions and returns null instead.
 */
package app.ads.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SeededIvAesCipher {
   /**
    * Public and mutable; a change applies to every later call in the process.
    */
   public static String transformation = StringDecoder.decode("");

   public static String encryptString(String key, String text, String ivSeed) {
      String result = null;

      try {
         // text.getBytes() uses the platform default charset, and decryptString rebuilds text with
         // the same default, so both sides must share it.
         result = ResourceBytes.encode(encryptBytes(key, text.getBytes(), ivSeed));
      } catch (Exception e) {
      }

      return result;
   }

   public static byte[] encryptBytes(String key, byte[] data, String ivSeed) {
      byte[] result = null;

      try {
         // A key whose byte length the algorithm does not accept makes init throw, and null is
         // returned.
         SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(""));
         Cipher cipher = Cipher.getInstance(transformation);
         cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(LossReasonMapper.createIv(cipher, ivSeed)));
         result = cipher.doFinal(data);
      } catch (Exception e) {
      }

      return result;
   }

   public static String decryptString(String key, String text, String ivSeed) {
      String result = null;

      try {
         byte[] decrypted = decryptBytes(key, ResourceBytes.decode(text), ivSeed);
         // If decryptBytes returned null, this constructor throws, and the catch turns that into a
         // null result.
         result = new String(decrypted);
      } catch (Exception e) {
      }

      return result;
   }

   public static byte[] decryptBytes(String key, byte[] data, String ivSeed) {
      byte[] result = null;

      try {
         SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(""));
         Cipher cipher = Cipher.getInstance(transformation);
         cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(LossReasonMapper.createIv(cipher, ivSeed)));
         result = cipher.doFinal(data);
      } catch (Exception e) {
      }

      return result;
   }
}
