package com.qq.e.ads.nativ;

// Stand-in for the GDT self-rendered ad load listener (com.qq.e.ads.nativ.NativeADUnifiedListener).
import com.qq.e.comm.util.AdError;
import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);
    void onNoAD(AdError error);
}
