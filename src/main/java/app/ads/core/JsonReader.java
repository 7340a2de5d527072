/*
 * Wraps the animation library's moshi reader so parsers can call it without checked exceptions,
 * converting each IOException to UncheckedIOException. Two flags follow selectName misses so that
 * the next skip call consumes only the pending value, whatever order skipName and skipValue come
 * in.
 */
package app.ads.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;
import okio.BufferedSource;

/**
 * The copy's streaming JSON reader, over the animation library's reader. A name that matches no option is consumed by
 * selectName; the skipName/skipValue/skipRemaining calls that follow (in either order) then skip just its value.
 */
public class JsonReader implements Closeable {
  public enum JsonToken { BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT }

  /**
   * Ordered option names for selectName, which returns the index of the matching name.
   */
  public static class FieldNameSet {
    public final String[] names;
    FieldNameSet(String... names) { this.names = names; }
    public static FieldNameSet of(String... names) { return new FieldNameSet(names); }
  }

  public static class JsonNames extends FieldNameSet {
    JsonNames(String... names) { super(names); }
    public static JsonNames of(String... names) { return new JsonNames(names); }
  }

  public final com.airbnb.lottie.parser.moshi.JsonReader in;
  /**
   * True after selectName has consumed a name that no option matched; call() clears it.
   */
  public boolean missed;
  /**
   * True after a skipValue that followed a miss, telling skipName that the name is already gone.
   */
  public boolean skipped;

  public JsonReader(com.airbnb.lottie.parser.moshi.JsonReader in) { this.in = in; }

  public static JsonReader of(BufferedSource source) { return new JsonReader(com.airbnb.lottie.parser.moshi.JsonReader.of(source)); }

  interface Op<T> { T run() throws IOException; }

  <T> T call(Op<T> op) {
    // Every operation clears both flags, so they describe only the call just made.
    missed = false;
    skipped = false;
    try { return op.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public void beginArray() { call(() -> { in.beginArray(); return null; }); }
  public void endArray() { call(() -> { in.endArray(); return null; }); }
  public void beginObject() { call(() -> { in.beginObject(); return null; }); }
  public void endObject() { call(() -> { in.endObject(); return null; }); }
  public boolean hasNext() { return call(in::hasNext); }
  public String nextName() { return call(in::nextName); }
  public String nextString() { return call(in::nextString); }
  public boolean nextBoolean() { return call(in::nextBoolean); }
  public double nextDouble() { return call(in::nextDouble); }
  public int nextInt() { return call(in::nextInt); }
  public void skipValue() {
    // Read here because call() clears it.
    boolean afterMiss = missed;
    call(() -> { in.skipValue(); return null; });
    skipped = afterMiss;
  }

  /**
   * Maps the library's token by constant name, so both enums must share their names.
   */
  public JsonToken peek() { return JsonToken.valueOf(call(in::peek).name()); }

  public int selectName(FieldNameSet options) {
    // When the reader is not at a name, nothing is consumed and -1 is returned as for a miss, but
    // missed stays false.
    if (peek() != JsonToken.NAME) return -1;
    String name = nextName();
    for (int i = 0; i < options.names.length; i++) {
      if (options.names[i].equals(name)) return i;
    }
    missed = true;
    return -1;
  }

  public void skipName() {
    // Trace: a miss sets missed, so skipName consumes nothing; if skipValue came first, it set
    // skipped, and skipName only clears it.
    if (missed || skipped) { skipped = false; return; }
    call(() -> { in.skipName(); return null; });
  }

  public void skipRemaining() { skipName(); }

  @Override
  public void close() throws IOException { in.close(); }
}
