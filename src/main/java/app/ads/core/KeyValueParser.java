/*
 * Reads key/value pairs out of a delimited response string. parseResponse wraps parseKeyValues
 * and, if parsing throws anything, logs it and returns a preset map whose code and message come
 * from ResultCode.PARSE_FAILED, with an empty extra field. findValue instead pulls one key's value
 * by regular expression and falls back to a default.
 */
package app.ads.core;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyValueParser {

      public static final String CODE_KEY = StringDecoder.decode("");
      public static final String MESSAGE_KEY = StringDecoder.decode("");
      public static final String EXTRA_KEY = StringDecoder.decode("");

      public static Map<String, String> parseResponse(ReportSession session, String statString) {
            ResultCode result = ResultCode.fromCode(ResultCode.PARSE_FAILED.code);
            HashMap defaults = new HashMap();
            // On failure the defaults map is returned as it stands; no partial parse result is
            // mixed into it.
            Map fallback = defaults;
            defaults.put(CODE_KEY, Integer.toString(result.code));
            defaults.put(MESSAGE_KEY, result.message);
            defaults.put(EXTRA_KEY, "");

            Object paramsMap;
            try {
                  paramsMap = parseKeyValues(statString);
            } catch (Throwable err) {
                  UploadLogger.logThrowable(session, StringDecoder.decode(""), StringDecoder.decode(""), err);
                  paramsMap = fallback;
            }

            return (Map) paramsMap;
      }

      public static Map<String, String> parseKeyValues(String text) {
            String[] entries = text.split(StringDecoder.decode(""));
            HashMap<String, String> map = new HashMap<>();
            int count = entries.length;

            // Each entry needs the key delimiter: if indexOf returns -1, substring(0, -1) throws
            // StringIndexOutOfBoundsException, which parseResponse catches. A repeated key keeps
            // the value from its last entry.
            for (int index = 0; index < count; ++index) {
                  String entry = entries[index];
                  String key = entry.substring(0, entry.indexOf(StringDecoder.decode("")));
                  StringBuilder keyBuilder = StringBuilderUtils.newBuilder(key);
                  String prefix = StringBuilderUtils.concat("", keyBuilder);
                  int start = entry.indexOf(prefix);
                  // The value starts just past the first occurrence of prefix (start plus its
                  // length) and stops before the last occurrence of the closing marker.
                  map.put(key, entry.substring(prefix.length() + start, entry.lastIndexOf(StringDecoder.decode(""))));
            }

            return map;
      }

      public static String findValue(String text, String key) {
            String value = StringDecoder.decode("");
            try {
                  // key is spliced into the pattern as regex text, not quoted, so its
                  // metacharacters take effect; a pattern that fails to compile is caught below.
                  Matcher matcher = Pattern.compile(StringDecoder.decode("") + key + StringDecoder.decode("")).matcher(text);
                  if (matcher.find()) {
                        value = matcher.group(2);
                  }
            } catch (Throwable e) {
                  // Any failure, including a missing group 2, leaves the default value in place.
                  ErrorLogger.logError(e);
            }

            return value;
      }
}
