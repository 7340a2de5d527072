/*
 * Holds the parsed animation's data and collects parse warnings; getDuration turns the frame span
 * into milliseconds.
 */
package app.ads.core;

import android.graphics.Rect;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The copy's parsed animation: bounds, frames, layers, assets, fonts and glyphs, as CompositionParser fills them. */
public class LottieComposition {
  public final HashSet<String> warnings = new HashSet<>();
  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public List<Layer> layers;
  public LongSparseArray<Layer> layerMap;
  public Map<String, List<Layer>> precomps;
  public Map<String, LottieImageAsset> images;
  public SparseArrayCompat<Text> characters;
  public Map<String, FontSpec> fonts;
  public List<GlyphMetric> glyphs;
  public boolean hasDashPattern;
  /**
   * The layer parser adds one for each matte field and one for each mask.
   */
  public int maskAndMatteCount;

  /**
   * Every call logs the warning, but the set keeps each distinct warning only once.
   */
  public void addWarning(String warning) {
    Logger.info(warning);
    warnings.add(warning);
  }

  /**
   * Returns a copy, so callers cannot change the set.
   */
  public ArrayList<String> getWarnings() { return new ArrayList<>(warnings); }

  public float getDurationFrames() { return endFrame - startFrame; }

  /**
   * Example: frames 0 to 90 at 30 fps give 90 / 30 * 1000 = 3000 ms.
   */
  public float getDuration() { return getDurationFrames() / frameRate * 1000; }
}
