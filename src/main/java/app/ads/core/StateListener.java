/*
 * Declares a callback that is told when something begins and when it ends.
 */
package app.ads.core;

public interface StateListener {

    void onBegin();

    void onEnd();
}
