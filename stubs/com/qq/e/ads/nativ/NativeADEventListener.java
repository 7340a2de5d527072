package com.qq.e.ads.nativ;

// Stand-in for the GDT native ad event listener (com.qq.e.ads.nativ.NativeADEventListener).
import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed(); void onADClicked(); void onADError(AdError error); void onADStatusChanged();
}
