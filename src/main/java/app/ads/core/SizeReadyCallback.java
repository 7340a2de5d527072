/*
 * Callback that receives the new width and height when a size changes.
 */
package app.ads.core;

public interface SizeReadyCallback {

  void onSizeChanged(int w, int h);
}
