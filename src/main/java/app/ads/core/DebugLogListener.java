/*
 * A StatusListener whose logDebug acts only when LoggingConfig.loggingEnabled is set, and whose
 * onStart is empty.
 */
package app.ads.core;

public final class DebugLogListener implements StatusListener {
  @Override
  public void logDebug() {
    if (LoggingConfig.loggingEnabled) {
      StringDecoder.decode("");
    }
  }

  @Override
  public void onStart() {
    // Nothing to do here.
  }
}
