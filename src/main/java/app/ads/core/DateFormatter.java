/*
 * Formats a millisecond timestamp as text using one SimpleDateFormat per thread, since a
 * SimpleDateFormat must not be shared across threads. Each thread builds its formatter lazily from
 * a decoded pattern and the default locale, then reuses it.
 */
package app.ads.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
  static {
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
    StringDecoder.decode("");
  }

  /**
   * get() returns null on a thread's first call, which makes format create and store that thread's
   * formatter.
   */
  public static final ThreadLocal<SimpleDateFormat> formatterCache =
      new ThreadLocal<SimpleDateFormat>();

  public static String format(long date) {
    DateFormat format = formatterCache.get();
    // Example: the first call on a thread builds and caches the formatter, and every later call on
    // that thread skips this branch.
    if (format == null) {
      SimpleDateFormat created = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
      formatterCache.set(created);
      format = created;
    }
    // Date reads the long as milliseconds since the epoch.
    return format.format(new Date(date));
  }
}
