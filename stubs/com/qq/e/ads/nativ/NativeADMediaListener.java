package com.qq.e.ads.nativ;

// Stand-in for the GDT native video listener (com.qq.e.ads.nativ.NativeADMediaListener).
import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit(); void onVideoLoading(); void onVideoReady(); void onVideoLoaded(int videoDuration); void onVideoStart();
    void onVideoPause(); void onVideoResume(); void onVideoCompleted(); void onVideoError(AdError error); void onVideoStop(); void onVideoClicked();
}
