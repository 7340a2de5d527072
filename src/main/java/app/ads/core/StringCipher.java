/*
 * Reverses a repeating-key XOR over Base64 text. The instance decode Base64-decodes data, XORs
 * each byte with the key's characters cycled from the start, and reads the result as UTF-8,
 * falling back to the platform charset.
 */
package app.ads.core;

import java.io.UnsupportedEncodingException;

public final class StringCipher {
    /**
     * XORs in place and returns the same array. With key "ab" and 3 bytes, the key positions used
     * are 0, 1, 0. An empty key throws StringIndexOutOfBoundsException on the first byte.
     */
    public static byte[] xor(byte[] data, String key) {
        int len = data.length;
        int lenk = key.length();
        int i = 0;
        int j = 0;
        while (i < len)
        {
            if (j >= lenk)
            {
                j = 0;
            }
            // Only the low 8 bits of each key char affect the result byte.
            data[i] = (byte)(data[i] ^ key.charAt(j));
            i++;
            j++;
        }
        return data;
    }

    public String decode(String data, String key) {
        String str = null;
        try
        {
            byte[] dataBase64 = android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
            byte[] bs = xor(dataBase64, key);
            str  = new String(bs, "UTF-8");
        }
        catch (UnsupportedEncodingException e2)
        {
            byte[] dataBase64 = android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
            byte[] bs = xor(dataBase64, key);
            str  = new String(bs);
        }
        return str;
    }

    /**
     * Forwards to StringDecoder and takes no key, unlike the instance decode.
     */
    public static String decode(String data) {
        return StringDecoder.decode(data);
    }
}
