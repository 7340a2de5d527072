/*
 * Declares a callback that receives a single int value.
 */
package app.ads.core;

public interface IntListener {
    void onInt(int value);
}
