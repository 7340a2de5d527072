/*
 * Extends Callback3 with one more method, stopPlayback, that every implementer must provide.
 */
package app.ads.core;

/**
 * 动作监听器基接口
 */
public interface ActionListener extends Callback3 {
    void stopPlayback();
}
