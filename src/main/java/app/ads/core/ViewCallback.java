/*
 * Activity-aware callback that also accepts volume changes and playback state updates.
 */
package app.ads.core;

public interface ViewCallback extends ActivityContextProvider {
  void setVolume(float volume);

  void onStateChanged(int state, boolean isPlaying);
}
