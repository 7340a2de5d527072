/*
 * Abstract base whose class loading runs a decode call and whose constructor allocates a list.
 */
package app.ads.core;

import java.util.ArrayList;

public abstract class BaseInitializer {
    public BaseInitializer() {
        new ArrayList<>();
    }

    static {
        StringHelper.decode(StringDecoder.decode(""));
    }
}
