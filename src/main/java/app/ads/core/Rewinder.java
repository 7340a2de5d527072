/*
 * Rewinds data back to its start and releases it; Factory creates one for its data class.
 */
package app.ads.core;

import java.io.IOException;

public interface Rewinder {
    Object rewind() throws IOException;

    void cleanup();

    interface Factory {
        Class<?> getDataClass();

        Rewinder create(Object data);
    }
}
