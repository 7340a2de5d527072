/*
 * Lets a BackgroundTask run wherever a Callable is expected, returning whatever its execute()
 * gives.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class BackgroundTaskCallable implements Callable {

    public final BackgroundTask source;

    @Override
    public Object call() {
        return source.execute();
    }

    public BackgroundTaskCallable(BackgroundTask source) {
        this.source = source;
    }
}
