/*
 * Pool resetter that empties a List in place. Any object that is not a List fails the cast with a
 * ClassCastException.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.List;

public class ListResetter implements Pools2.Resetter {
    @Override
    public void reset(@NonNull Object list) {
        ((List) list).clear();
    }
}
