package app.ads.core;

/** A font the animation names: family, name, style and ascent. */
public class FontSpec {
  public final String family;
  public final String name;
  public final String style;
  public final float ascent;

  public FontSpec(String family, String name, String style, float ascent) {
    this.family = family;
    this.name = name;
    this.style = style;
    this.ascent = ascent;
  }
}
