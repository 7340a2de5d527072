/*
 * Immutable glyph record. hashFor combines character, family and style, so a glyph's hash can be
 * computed from those three alone, without building a Text.
 */
package app.ads.core;

import java.util.List;

/** One glyph of an embedded font: its character, size, advance width, style, family and outline groups. */
public class Text {
  /**
   * Uses the usual 31-multiplier hash. Example: for 'A' (65), family hash f and style hash s, the
   * result is 31 * (31 * 65 + f) + s. A null family or style throws NullPointerException.
   */
  public static int hashFor(char character, String fontFamily, String style) {
    int result = (int) character;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  public final List<ShapeGroup> shapes;
  public final char character;
  public final double size;
  public final double width;
  public final String style;
  public final String fontFamily;

  public Text(List<ShapeGroup> shapes, char character, double size, double width, String style, String fontFamily) {
    this.shapes = shapes;
    this.character = character;
    this.size = size;
    this.width = width;
    this.style = style;
    this.fontFamily = fontFamily;
  }

  @Override
  public int hashCode() {
    // Uses the same value as hashFor, so size, width and shapes do not affect the hash.
    return hashFor(character, fontFamily, style);
  }
}
