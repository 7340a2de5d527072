package com.qq.e.ads.banner2;

// Stand-in for the GDT banner listener (com.qq.e.ads.banner2.UnifiedBannerADListener).
import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error); void onADReceive(); void onADExposure(); void onADClosed(); void onADClicked(); void onADLeftApplication();
}
