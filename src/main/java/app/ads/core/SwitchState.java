package app.ads.core;

/**
 * On/off state of a system setting, as RotationSettingObserver reports it.
 */
public enum SwitchState {
    ON, OFF
}
