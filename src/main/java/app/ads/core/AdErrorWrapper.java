/*
 * Holds one com.qq.e AdError so it can be passed on to callbacks as a single value.
 */
package app.ads.core;

import com.qq.e.comm.util.AdError;

public class AdErrorWrapper {
    public final AdError error;

    public AdErrorWrapper(AdError error) {
        this.error = error;
    }
}
