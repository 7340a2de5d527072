/*
 * Parses one JSON object into ShapeData; when the object sits in an array, the first element is
 * read. Field names select a closed flag and three point lists, each read through
 * ReaderHelper.parsePoint with scale. Consecutive vertices are then joined into cubic curves whose
 * control points are a vertex plus its tangent offset.
 */
package app.ads.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Reads an outline (mask or shape path): its vertices with in and out tangents and whether it is closed, as ShapeData. */
public class StrokeParser implements ValueParser<ShapeData> {
  public static final StrokeParser INSTANCE = new StrokeParser();
  /**
   * Position in this set is the switch index: 0 is read as a boolean, and 1, 2 and 3 as point
   * lists.
   */
  public static final JsonReader.FieldNameSet NAMES = JsonReader.FieldNameSet.of(StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

  @Override
  public ShapeData parse(JsonReader reader, float scale) {
    // Enters the array only when one is present; the matching endArray is consumed only if the
    // array ends right after the object.
    if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
    }
    boolean closed = false;
    List<PointF> vertices = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0: closed = reader.nextBoolean(); break;
        case 1: vertices = readPoints(reader, scale); break;
        case 2: inTangents = readPoints(reader, scale); break;
        case 3: outTangents = readPoints(reader, scale); break;
        default: reader.skipName(); reader.skipValue();
      }
    }
    reader.endObject();
    if (reader.peek() == JsonReader.JsonToken.END_ARRAY) {
      reader.endArray();
    }
    // All three lists are required; a missing one throws IllegalArgumentException.
    if (vertices == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException(StringDecoder.decode(""));
    }
    // No vertices gives an open shape at the origin with no curves, even when closed was true.
    if (vertices.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.<CubicCurve>emptyList());
    }
    int length = vertices.size();
    List<CubicCurve> curves = new ArrayList<>(length);
    // The three lists are indexed together, so shorter tangent lists throw
    // IndexOutOfBoundsException. Example: three open vertices give two curves, 0→1 and 1→2; closed
    // adds 2→0, for three in all.
    for (int i = 1; i < length; i++) {
      curves.add(curve(vertices.get(i - 1), outTangents.get(i - 1), vertices.get(i), inTangents.get(i)));
    }
    if (closed) {
      curves.add(curve(vertices.get(length - 1), outTangents.get(length - 1), vertices.get(0), inTangents.get(0)));
    }
    return new ShapeData(vertices.get(0), closed, curves);
  }

  /**
   * Tangents are offsets from their vertex. Example: previous (0,0) with out (10,0) and vertex
   * (20,20) with in (0,-10) give controls (10,0) and (20,10) and end point (20,20).
   */
  private static CubicCurve curve(PointF previous, PointF out, PointF vertex, PointF in) {
    return new CubicCurve(new PointF(previous.x + out.x, previous.y + out.y), new PointF(vertex.x + in.x, vertex.y + in.y),
        new PointF(vertex.x, vertex.y));
  }

  private static List<PointF> readPoints(JsonReader reader, float scale) {
    List<PointF> points = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      points.add(ReaderHelper.parsePoint(reader, scale));
    }
    reader.endArray();
    return points;
  }
}
