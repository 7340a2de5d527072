/*
 * Combines BarConfig with Runnable and declares no members of its own.
 */
package app.ads.core;

public interface RotationSettingCallback extends BarConfig, Runnable {


}
