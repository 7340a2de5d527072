/*
 * Pool factory that hands out a new, empty ArrayList on each create() call.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class ArrayListFactory implements PoolFactories.PoolFactory {
    @Override
    @NonNull
    public Object create() {
        return new ArrayList<>();
    }
}
