/*
 * Turns a flat run of numbers, with or without an enclosing array, into gradient stops: every four
 * numbers give a position and an opaque colour built from red, green and blue fractions.
 */
package app.ads.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Reads gradient colour stops: a flat list of position, red, green, blue for each of the given number of stops. */
public class GradientColorParser implements ValueParser<GradientStops> {
  /**
   * Stop count to read; -1 means take it from the data, and the first parse then overwrites it, so
   * later parses reuse that count.
   */
  public int colorPoints;

  public GradientColorParser(int colorPoints) {
    this.colorPoints = colorPoints;
  }

  @Override
  public GradientStops parse(JsonReader reader, float scale) {
    List<Float> array = new ArrayList<>();
    boolean isArray = reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    while (reader.hasNext()) {
      array.add((float) reader.nextDouble());
    }
    if (isArray) {
      reader.endArray();
    }
    // E.g. twelve numbers give three stops; numbers beyond count times four are left unread, and
    // fewer than that make array.get throw IndexOutOfBoundsException.
    if (colorPoints == -1) {
      colorPoints = array.size() / 4;
    }
    float[] positions = new float[colorPoints];
    int[] colors = new int[colorPoints];
    int r = 0;
    int g = 0;
    for (int i = 0; i < colorPoints * 4; i++) {
      int colorIndex = i / 4;
      float value = array.get(i);
      // Trace for [0, 1, 0, 0, 1, 0, 0, 1]: stop 0 at position 0 is red (255, 0, 0) and stop 1 at
      // position 1 is blue; fractions scale by 255 and truncate, so 0.5 gives 127.
      switch (i % 4) {
        case 0: positions[colorIndex] = value; break;
        case 1: r = (int) (value * 255); break;
        case 2: g = (int) (value * 255); break;
        default: colors[colorIndex] = Color.argb(255, r, g, (int) (value * 255));
      }
    }
    return new GradientStops(positions, colors);
  }
}
