/*
 * Content whose shape is available as an Android Path through getPath.
 */
package app.ads.core;

import android.graphics.Path;

public interface PathContent extends Content {
  Path getPath();
}
