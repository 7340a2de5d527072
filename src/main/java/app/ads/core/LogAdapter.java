/*
 * Forwards each key/value pair it receives to AnalyticsReporter.reportEvent, after passing both
 * through Preconditions.checkNotNull.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public final class LogAdapter implements StringPairCallback {
    @Override
    public void onValue(@NotNull String k, @NotNull String v) {
        Preconditions.checkNotNull(k, StringDecoder.decode(""));
        Preconditions.checkNotNull(v, StringDecoder.decode(""));
        AnalyticsReporter.reportEvent(k,v);
    }
}
