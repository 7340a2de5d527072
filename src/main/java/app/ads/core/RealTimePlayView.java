/*
 * Contract of the real-time play screen; it adds nothing to Callback3.
 */
package app.ads.core;

public interface RealTimePlayView extends Callback3 {
}
