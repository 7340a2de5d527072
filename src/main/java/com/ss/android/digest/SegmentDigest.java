/*
 * Computes and checks digests that cover either a whole source or evenly spaced fixed-length
 * segments of it. digestSegments seeks to each segment through feedDigest and hex-encodes the hash
 * with toHex. When sampling, it also puts a key from formatHeaderKey, made of encodeLong numbers,
 * in front of the hash. verifySource reads the segment layout from the expected string with
 * parseHeader, recomputes the digest with that layout and compares the two. Each digest run closes
 * the DataSource it was given.
 */
package com.ss.android.digest;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SegmentDigest {
   /**
    * Lowercase hex alphabet, indexed by a 4-bit nibble in toHex.
    */
   public static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   public static int verifyFile(String expectedDigest, File file) {
      return verifySource(expectedDigest, file, (DataSource)null);
   }

   // Returns 0 on match, 1 on mismatch, 2 for an empty expected digest, 3 for an unsupported type,
   // 4 for an unparsable expected digest, 5 for missing data, 6 if no digest could be computed, 99 on error.
   public static int verifySource(String expectedDigest, File file, DataSource source) {
      if(null == expectedDigest || expectedDigest.length() == 0) {
         return 2;
      }

      // An empty caller-supplied source counts as missing data and is closed here, because no
      // digest run will close it.
      if(null != source) {
         long sourceLength;
         try {
            sourceLength = source.length();
         } catch (Throwable e) {
            return 99;
         }

         if(sourceLength <= 0L) {
            try {
               source.close();
            } catch (Throwable ignored) {
            }
            return 5;
         }
      } else {
         // Without a source the file must exist; an exception while checking maps to 99.
         if(null == file) {
            return 5;
         }

         try {
            if(!file.exists()) {
               return 5;
            }
         } catch (Throwable e) {
            return 99;
         }
      }

      int size = -1;
      long length = -1L;
      SegmentDigest.Header header;
      try {
         // Bad numbers or too few fields make parseHeader throw, which gives 4; a string without
         // the header prefix gives null and is checked as a whole-source digest.
         header = parseHeader(expectedDigest);
      } catch (Throwable e) {
         return 4;
      }

      try {
         if(header != null) {
            if(SegmentDigest.Header.getType(header) > 1) {
               return 3;
            }

            // Without a header both stay -1, which makes digestSegments hash the whole source.
            size = SegmentDigest.Header.getSize(header);
            length = SegmentDigest.Header.getLength(header);
         }

         String actual;
         try {
            if(null != source) {
               actual = digestSegments(source, size, length);
            } else {
               actual = digestFileSegments(file, size, length);
            }
         } catch (Throwable e) {
            // A digest failure is logged and leaves actual null, which ends in 6.
            e.printStackTrace();
            actual = null;
         }

         if(null != actual && actual.length() != 0) {
            // A sampled expectation is compared by its parsed size, length and digest rather than
            // as text; a plain expectation, or one with type 1 and count 1, must match exactly.
            if(null != header && (SegmentDigest.Header.getType(header) != 1 || SegmentDigest.Header.getCount(header) != 1)) {
               if(SegmentDigest.Header.getDigest(header) != null) {
                  SegmentDigest.Header actualHeader = null;
                  try {
                     actualHeader = parseHeader(actual);
                  } catch (Throwable ignored) {
                  }

                  if(null != actualHeader && SegmentDigest.Header.getSize(header) == SegmentDigest.Header.getSize(actualHeader) && SegmentDigest.Header.getLength(header) == SegmentDigest.Header.getLength(actualHeader) && SegmentDigest.Header.getDigest(header).equals(SegmentDigest.Header.getDigest(actualHeader))) {
                     return 0;
                  }
               }
            } else if(actual.equals(expectedDigest)) {
               return 0;
            }

            return 1;
         }

         return 6;
      } catch (Throwable e) {
         return 99;
      }
   }

   /**
    * Returns null without the prefix; otherwise parts[1] is the digest and the header fields are,
    * in order, the type, the count and the encoded size and length pair.
    */
   public static SegmentDigest.Header parseHeader(String digest) {
      if(!digest.startsWith(StringDecoder.decode(""))) {
         return null;
      } else {
         String[] parts = digest.split(StringDecoder.decode(""));
         String[] header = parts[0].split(StringDecoder.decode(""));
         SegmentDigest.Header hdr = new SegmentDigest.Header();
         SegmentDigest.Header.setType(hdr, Integer.parseInt(header[1]));
         // Types above 1 return with only the type set, and verifySource reports them as 3.
         if(SegmentDigest.Header.getType(hdr) > 1) {
            return hdr;
         } else {
            SegmentDigest.Header.setCount(hdr, Integer.parseInt(header[2]));
            header = header[3].split(StringDecoder.decode(""));
            SegmentDigest.Header.setSize(hdr, (int)decodeLong(header[0]));
            SegmentDigest.Header.setLength(hdr, decodeLong(header[1]));
            SegmentDigest.Header.setDigest(hdr, parts[1]);
            return hdr;
         }
      }
   }

   public static String formatHeaderKey(int size, long length) {
      return StringDecoder.decode("") + encodeLong(size) + StringDecoder.decode("") + encodeLong(length);
   }

   // Encodes a value as hex of (value << 4) + 31; reversed by decodeLong.
   public static String encodeLong(long value) {
      return Long.toHexString((value << 4) + 31L);
   }

   public static String digestSegments(DataSource source, int count, long length) throws IOException, NoSuchAlgorithmException {
      MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
      if(digest == null) {
         return "";
      }

      try {
         long totalLength = source.length();
         // Sampling is dropped for non-positive arguments or when the segments exceed 80% of the
         // source: 9 segments of 8192 bytes (73728) fall back for 90000 bytes, whose limit is
         // 72000, but are kept for 100000 bytes, whose limit is 80000.
         if(count <= 0 || length <= 0L || (long)count * length > 8L * totalLength / 10L) {
            length = totalLength;
            count = 1;
         }

         byte[] buf = new byte[8192];
         long offset = 0L;
         feedDigest(source, digest, buf, 0L, length);
         if(count > 2) {
            int gaps = count - 1;
            // For 100000 bytes the gap is (100000 - 73728) / 8 = 3284, so the second segment
            // starts at 8192 + 3284 = 11476.
            long gap = (totalLength - (long)count * length) / gaps;

            // This loop covers the count - 2 middle segments; the last segment starts at
            // totalLength - length, e.g. 91808.
            for(int step = 1; step < gaps; ++step) {
               offset += length + gap;
               feedDigest(source, digest, buf, offset, length);
            }
         }

         if(count > 1) {
            feedDigest(source, digest, buf, totalLength - length, length);
         }

         String digestString = toHex(digest.digest());
         // Only one segment spanning the whole source yields a bare hex digest; any other layout
         // carries the header key, so verifySource can parse it.
         if(count == 1 && length == totalLength) {
            return digestString;
         }

         return formatHeaderKey(count, length) + StringDecoder.decode("") + digestString;
      } finally {
         try {
            source.close();
         } catch (Throwable ignored) {
         }
      }
   }

   public static String digestFile(File file) {
      // By default nine 8192-byte segments are hashed; files under 92160 bytes are hashed whole.
      return digestFileSafely(file, 9, 8192L);
   }

   public static String digestFileSafely(File file, int count, long length) {
      try {
         return null != file && file.exists()?digestFileSegments(file, count, length):"";
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      }
   }

   public static String digestFileSegments(File file, int count, long length) throws IOException, NoSuchAlgorithmException {
      return digestSegments(new FileDataSource(file), count, length);
   }

   /**
    * Writes two lowercase characters per byte, high nibble first, so 0xAB becomes "ab"; null input
    * throws.
    */
   public static String toHex(byte[] data) {
      if(data == null) {
         throw new NullPointerException(StringDecoder.decode(""));
      } else {
         int len = data.length;
         int size = len * 2;
         char[] chars = new char[size];
         int chPos = 0;

         for(int i = 0; i < len; ++i) {
            int v = data[i] & 255;
            chars[chPos++] = HEX_CHARS[v >> 4];
            chars[chPos++] = HEX_CHARS[v & 15];
         }

         return new String(chars, 0, size);
      }
   }

   /**
    * Reads exactly length bytes from offset in buffer-sized chunks; a read of zero or less before
    * that throws, so a source shorter than expected fails the digest.
    */
   public static void feedDigest(DataSource source, MessageDigest digest, byte[] buf, long offset, long length) throws IOException {
      source.seek(offset, length);
      int read;
      for(long count = 0L; count < length; count += (long)read) {
         read = source.read(buf, 0, (int)Math.min(length - count, (long)buf.length));
         if(read <= 0) {
            throw new IOException(StringDecoder.decode("") + read + StringDecoder.decode("") + count + StringDecoder.decode("") + length);
         }

         digest.update(buf, 0, read);
      }
   }

   public static long decodeLong(String value) {
      long saved;
      try {
         saved = Long.parseLong(value, 16);
      } catch (Throwable e) {
         throw new RuntimeException(StringBuilderUtils.appendText("", new StringBuilder(), value));
      }

      // Subtraction binds before the shift: "2001f" gives (131103 - 31) >> 4 = 8192, reversing
      // encodeLong(8192).
      return saved - 31L >> 4;
   }

   /**
    * Only SegmentDigest code can create it, and the static setters return the value they store.
    */
   public static class Header {
      public int type;
      public int count;
      public int size;
      public long length;
      public String digest;

      private Header() {
      }

      public static int getType(SegmentDigest.Header header) {
         return header.type;
      }

      public static int setType(SegmentDigest.Header header, int type) {
         header.type = type;
         return type;
      }

      public static long setLength(SegmentDigest.Header header, long length) {
         header.length = length;
         return length;
      }

      public static String setDigest(SegmentDigest.Header header, String digest) {
         header.digest = digest;
         return digest;
      }

      public static int getSize(SegmentDigest.Header header) {
         return header.size;
      }

      public static int setCount(SegmentDigest.Header header, int count) {
         header.count = count;
         return count;
      }

      public static int setSize(SegmentDigest.Header header, int size) {
         header.size = size;
         return size;
      }

      public static long getLength(SegmentDigest.Header header) {
         return header.length;
      }

      public static int getCount(SegmentDigest.Header header) {
         return header.count;
      }

      public static String getDigest(SegmentDigest.Header header) {
         return header.digest;
      }
   }
}
