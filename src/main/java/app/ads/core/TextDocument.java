/*
 * Immutable value holder. The constructor copies each argument into the final field of the same
 * name, with no checks or defaults, so null text, fontName or justification passes through.
 */
package app.ads.core;

/** One keyframe of a text layer's document: the text, its font, size, alignment, spacing and colours. */
public class TextDocument {
  /**
   * Three alignment modes.
   */
  public enum Justification { LEFT_ALIGN, RIGHT_ALIGN, CENTER }

  public final String text;
  public final String fontName;
  public final float size;
  public final Justification justification;
  public final int tracking;
  public final float lineHeight;
  public final float baselineShift;
  public final int fillColor;
  public final int strokeColor;
  public final float strokeWidth;
  public final boolean strokeOverFill;

  /**
   * Parameters follow the field order, so fillColor comes before strokeColor, and strokeWidth sits
   * just before strokeOverFill.
   */
  public TextDocument(String text, String fontName, float size, Justification justification, int tracking, float lineHeight,
      float baselineShift, int fillColor, int strokeColor, float strokeWidth, boolean strokeOverFill) {
    this.text = text;
    this.fontName = fontName;
    this.size = size;
    this.justification = justification;
    this.tracking = tracking;
    this.lineHeight = lineHeight;
    this.baselineShift = baselineShift;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.strokeOverFill = strokeOverFill;
  }
}
