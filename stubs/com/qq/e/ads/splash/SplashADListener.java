package com.qq.e.ads.splash;

// Stand-in for the GDT splash ad listener (com.qq.e.ads.splash.SplashADListener).
import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();
    void onNoAD(AdError error);
    void onADPresent();
    void onADClicked();
    void onADTick(long millisUntilFinished);
    void onADExposure();
    void onADLoaded(long expireTimestamp);
}
