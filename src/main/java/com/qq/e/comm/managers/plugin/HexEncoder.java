/*
 * Turns a byte array into text by splitting each byte into its high and low four bits and
 * appending the two matching entries of a sixteen-entry table, in input order.
 */
package com.qq.e.comm.managers.plugin;

import app.ads.core.StringDecoder;

public class HexEncoder {

  public static final String[] digits = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                         StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

  public static String toHex(byte[] buffer) {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < buffer.length; i++) {
      int t = buffer[i];
      // Bytes are signed, so -1 becomes 255 here; then h = 15 and l = 15, both valid indexes into
      // the table.
      if (t < 0) {
        t += 256;
      }

      int h = t / 16;
      int l = t % 16;
      result.append(digits[h] + digits[l]);
    }

    return result.toString();
  }
}
