/*
 * Forwards snapshot to BitmapUtils.getSnapshot and returns the list it produces.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {
    public static <T> List<T> snapshot(Collection<T> other) {
        return BitmapUtils.getSnapshot(other);
    }
}
