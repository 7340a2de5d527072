/*
 * Holds fixed string tables as constant arrays, and every entry comes from StringDecoder.decode.
 * The decoding runs once, when the interface is initialized on the first read of any of its
 * fields. Callers choose a value by array index, so the order of entries matters as much as their
 * content.
 */
package com.ss.android.socialbase.downloader.constants;

import app.ads.core.StringDecoder;

public interface StringTable {

  /**
   * Holds forty entries, so valid indexes run from 0 to 39. Inserting or removing an entry shifts
   * every later index.
   */
  public static final String[] primaryValues =
      new String[] {StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode("")};

  /**
   * Holds a single entry, so 0 is its only valid index.
   */
  public static final String[] singleValue = new String[] {StringDecoder.decode("")};

  /**
   * Holds seven entries, indexes 0 to 6.
   */
  public static final String[] headerNames =
      new String[] {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
          StringDecoder.decode("")};

  /**
   * Holds one entry, read at index 0.
   */
  public static final String[] separatorValue = new String[] {StringDecoder.decode("")};

  /**
   * Holds two entries, indexes 0 and 1.
   */
  public static final String[] mimeTypes =
      new String[] {StringDecoder.decode(""), StringDecoder.decode("")};

  /**
   * Holds one entry at index 0.
   */
  public static final String[] fallbackValue = new String[] {StringDecoder.decode("")};
}
