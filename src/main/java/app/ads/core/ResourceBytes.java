/*
 * Converts between bytes and standard Base64 text with '=' padding. The static block fills
 * DECODE_TABLE, which maps an ASCII code to its 6-bit value or to -1 outside the alphabet, and
 * ENCODE_TABLE, which maps a 6-bit value back to its character; decode, encode and isValidChar all
 * index into them. decode skips whitespace, demands whole four-character groups and zero unused
 * bits in a padded last group, and returns null for null input and on each failed check. encode
 * returns null for null, an empty string for no bytes, and otherwise text whose length is a
 * multiple of four.
 */
package app.ads.core;

public final class ResourceBytes {

      public static final byte[] DECODE_TABLE = new byte[128];
      public static final char[] ENCODE_TABLE = new char[64];

      static {
            // Every code starts at -1, so isValidChar rejects anything the loops below do not
            // assign.
            for (int i = 0; i < 128; ++i) {
                  DECODE_TABLE[i] = -1;
            }

            // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; the loops run
            // downward, but each slot is set once, so the order does not matter.
            for (int i = 90; i >= 65; --i) {
                  DECODE_TABLE[i] = (byte) (i - 65);
            }

            for (int i = 122; i >= 97; --i) {
                  DECODE_TABLE[i] = (byte) (i - 97 + 26);
            }

            for (int i = 57; i >= 48; --i) {
                  DECODE_TABLE[i] = (byte) (i - 48 + 52);
            }

            // '+' and '/' take 62 and 63, which is the standard alphabet rather than the URL-safe
            // one.
            DECODE_TABLE[43] = 62;
            DECODE_TABLE[47] = 63;

            // ENCODE_TABLE is the exact inverse: ENCODE_TABLE[DECODE_TABLE[c]] == c for each of
            // the 64 alphabet characters.
            for (int i = 0; i <= 25; ++i) {
                  ENCODE_TABLE[i] = (char) (i + 65);
            }

            int offset = 0;

            for (int i = 26; i <= 51; ++i) {
                  ENCODE_TABLE[i] = (char) (offset + 97);
                  ++offset;
            }

            offset = 0;

            for (int i = 52; i <= 61; ++i) {
                  ENCODE_TABLE[i] = (char) (offset + 48);
                  ++offset;
            }

            ENCODE_TABLE[62] = 43;
            ENCODE_TABLE[63] = 47;
      }

      public static byte[] decode(String text) {
            if (text == null) {
                  return null;
            } else {
                  // toCharArray returns a fresh array, so overwriting it below leaves text
                  // untouched.
                  char[] chars = text.toCharArray();
                  int length = 0;
                  if (chars != null) {
                        int total = chars.length;

                        // Compact the array in place, dropping whitespace
                        for (int index = 0; index < total; ++index) {
                              char current = chars[index];
                              boolean whitespace;
                              // Only space, CR, LF and tab are dropped; any other character stays
                              // and is checked later.
                              if (current != 32 && current != 13 && current != 10 && current != 9) {
                                    whitespace = false;
                              } else {
                                    whitespace = true;
                              }

                              if (!whitespace) {
                                    chars[length] = chars[index];
                                    ++length;
                              }
                        }
                  }

                  // After stripping, the input must form whole four-character groups; for example,
                  // 7 kept characters give 7 % 4 = 3, and the result is null.
                  if (length % 4 != 0) {
                        return null;
                  } else {
                        int quads = length / 4;
                        // Empty or whitespace-only input decodes to an empty array, not null.
                        if (quads == 0) {
                              return new byte[0];
                        } else {
                              // Sized for three bytes per group; when the last group is padded, a
                              // shorter copy is returned instead.
                              byte[] decoded = new byte[quads * 3];
                              int out = 0;
                              int pos = 0;

                              int quad;
                              // Every group except the last must be four alphabet characters, so
                              // an '=' anywhere before the final group fails isValidChar and
                              // yields null.
                              for (quad = 0; quad < quads - 1; ++quad) {
                                    char first = chars[pos++];
                                    if (!isValidChar(first)) {
                                          return null;
                                    }

                                    char second = chars[pos++];
                                    if (!isValidChar(second)) {
                                          return null;
                                    }

                                    char third = chars[pos++];
                                    if (!isValidChar(third)) {
                                          return null;
                                    }

                                    char fourth = chars[pos++];
                                    if (!isValidChar(fourth)) {
                                          return null;
                                    }

                                    byte firstValue = DECODE_TABLE[first];
                                    byte secondValue = DECODE_TABLE[second];
                                    byte thirdValue = DECODE_TABLE[third];
                                    byte fourthValue = DECODE_TABLE[fourth];
                                    // Four 6-bit values pack into 24 bits: byte 1 is all of v1
                                    // plus the top 2 bits of v2, byte 2 is the low 4 of v2 plus
                                    // the top 4 of v3, and byte 3 is the low 2 of v3 plus all of
                                    // v4; the byte casts keep only the low 8 bits.
                                    decoded[out++] = (byte) (firstValue << 2 | secondValue >> 4);
                                    decoded[out++] = (byte) ((secondValue & 15) << 4 | thirdValue >> 2 & 15);
                                    decoded[out++] = (byte) (thirdValue << 6 | fourthValue);
                              }

                              char first = chars[pos++];
                              if (!isValidChar(first)) {
                                    return null;
                              } else {
                                    char second = chars[pos++];
                                    if (!isValidChar(second)) {
                                          return null;
                                    } else {
                                          byte firstValue = DECODE_TABLE[first];
                                          byte secondValue = DECODE_TABLE[second];
                                          // The last two characters are read without checks
                                          // because either may be '='; which of them are padding
                                          // picks the branch below.
                                          char third = chars[pos];
                                          char fourth = chars[pos + 1];
                                          byte[] result;
                                          if (isValidChar(third) && isValidChar(fourth)) {
                                                byte thirdValue = DECODE_TABLE[third];
                                                byte fourthValue = DECODE_TABLE[fourth];
                                                decoded[out] = (byte) (firstValue << 2 | secondValue >> 4);
                                                decoded[out + 1] = (byte) ((secondValue & 15) << 4 | thirdValue >> 2 & 15);
                                                decoded[out + 2] = (byte) (fourthValue | thirdValue << 6);
                                                result = decoded;
                                          } else {
                                                if (isPadding(third) && isPadding(fourth)) {
                                                      // With "xx==" only 8 bits are data, so the low 4
                                                      // bits of the second character must be zero; for
                                                      // example, "TQ==" gives 19<<2 | 16>>4 = 77 and
                                                      // passes, since 16 & 15 = 0.
                                                      if ((secondValue & 15) != 0) {
                                                            return null;
                                                      } else {
                                                            // After the loop, quad equals quads - 1, so quad * 3
                                                            // equals out, the count of bytes already written,
                                                            // and the copy keeps just those.
                                                            byte[] trimmed = new byte[quad * 3 + 1];
                                                            System.arraycopy(decoded, 0, trimmed, 0, quad * 3);
                                                            trimmed[out] = (byte) (firstValue << 2 | secondValue >> 4);
                                                            result = trimmed;
                                                      }
                                                } else if (!isPadding(third) && isPadding(fourth)) {
                                                      // With "xxx=" 16 bits are data and the low 2 bits of
                                                      // the third character must be zero; for example,
                                                      // "TWE=" is 19, 22, 4, giving bytes 77 and (22 & 15)
                                                      // << 4 | 4 >> 2 = 97.
                                                      byte thirdValue = DECODE_TABLE[third];
                                                      if ((thirdValue & 3) != 0) {
                                                            return null;
                                                      } else {
                                                            byte[] trimmed = new byte[quad * 3 + 2];
                                                            System.arraycopy(decoded, 0, trimmed, 0, quad * 3);
                                                            trimmed[out] = (byte) (firstValue << 2 | secondValue >> 4);
                                                            trimmed[out + 1] = (byte) ((secondValue & 15) << 4 | thirdValue >> 2 & 15);
                                                            result = trimmed;
                                                      }
                                                } else {
                                                      // Any other pairing, such as '=' followed by a data
                                                      // character, is rejected.
                                                      result = null;
                                                }
                                          }

                                          return result;
                                    }
                              }
                        }
                  }
            }
      }

      public static String encode(byte[] data) {
            if (data == null) {
                  return null;
            } else {
                  // Works in bits: each full 24-bit run of three bytes becomes four characters,
                  // and a leftover of 8 or 16 bits becomes one more padded group.
                  int bitCount = data.length * 8;
                  if (bitCount == 0) {
                        return "";
                  } else {
                        int remainderBits = bitCount % 24;
                        int groups = bitCount / 24;
                        // The output length is ceil(n / 3) * 4; for example, 4 bytes give 32 bits,
                        // so groups is 1 and the remainder is 8, making 8 characters.
                        char[] encoded = new char[remainderBits != 0 ? (groups + 1) * 4 : groups * 4];
                        int out = 0;
                        int in = 0;

                        for (int group = 0; group < groups; ++group) {
                              byte first = data[in];
                              byte second = data[in + 1];
                              byte third = data[in + 2];
                              in += 3;
                              byte secondLow = (byte) (second & 15);
                              byte firstLow = (byte) (first & 3);
                              // Unsigned right shifts of possibly negative bytes
                              byte firstHigh = (byte) ((first & -128) == 0 ? first >> 2 : first >> 2 ^ 192);
                              // For example, if first is -1 (0xFF) in the line above, -1 >> 2
                              // stays -1, XOR with 192 clears bits 6 and 7, and the byte cast
                              // leaves 63, the top six bits of 0xFF; 240 and 252 do the same for
                              // the 4- and 6-bit shifts.
                              byte secondHigh = (byte) ((second & -128) == 0 ? second >> 4 : second >> 4 ^ 240);
                              byte thirdHigh = (byte) ((third & -128) == 0 ? third >> 6 : third >> 6 ^ 252);
                              encoded[out] = ENCODE_TABLE[firstHigh];
                              encoded[out + 1] = ENCODE_TABLE[firstLow << 4 | secondHigh];
                              encoded[out + 2] = ENCODE_TABLE[secondLow << 2 | thirdHigh];
                              // Masking with 63 keeps the low six bits directly, so no sign
                              // correction is needed here.
                              encoded[out + 3] = ENCODE_TABLE[third & 63];
                              out += 4;
                        }

                        // One leftover byte: its 8 bits fill one character and the top 2 bits of a
                        // second, and the group is padded with "==".
                        if (remainderBits == 8) {
                              byte first = data[in];
                              byte firstLow = (byte) (first & 3);
                              byte firstHigh = (byte) ((first & -128) != 0 ? first >> 2 ^ 192 : first >> 2);
                              encoded[out] = ENCODE_TABLE[firstHigh];
                              encoded[out + 1] = ENCODE_TABLE[firstLow << 4];
                              encoded[out + 2] = '=';
                              encoded[out + 3] = '=';
                        } else if (remainderBits == 16) {
                              // Two leftover bytes: their 16 bits fill two characters and the top
                              // 4 bits of a third, then one '='; for example, {77, 97} gives 19,
                              // 22 and 4, which is "TWE=".
                              byte first = data[in];
                              byte second = data[in + 1];
                              byte secondLow = (byte) (second & 15);
                              byte firstLow = (byte) (first & 3);
                              byte firstHigh = (byte) ((first & -128) != 0 ? first >> 2 ^ 192 : first >> 2);
                              byte secondHigh = (byte) ((second & -128) != 0 ? second >> 4 ^ 240 : second >> 4);
                              encoded[out] = ENCODE_TABLE[firstHigh];
                              encoded[out + 1] = ENCODE_TABLE[secondHigh | firstLow << 4];
                              encoded[out + 2] = ENCODE_TABLE[secondLow << 2];
                              encoded[out + 3] = '=';
                        }

                        return new String(encoded);
                  }
            }
      }

      public static boolean isPadding(char c) {
            boolean padding;
            if (c == 61) {
                  padding = true;
            } else {
                  padding = false;
            }

            return padding;
      }

      public static boolean isValidChar(char c) {
            boolean valid = false;
            // Characters at or above 128 fall outside DECODE_TABLE, so the bound check comes
            // before the lookup to avoid an ArrayIndexOutOfBoundsException.
            if (c < 128) {
                  if (DECODE_TABLE[c] != -1) {
                        valid = true;
                  }
            }

            return valid;
      }
}
