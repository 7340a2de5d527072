/*
 * Forwards video start and end events to the wrapped KsNativeAd through two routes: the
 * IMediationCustomizeVideo report methods and the Bridge call codes. Auto-start, errors, break,
 * continue and pause are accepted but ignored. getVideoUrl and values always return null.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo;
import com.kwad.sdk.api.KsNativeAd;

/**
 *  主要目的为上报视频播放相关事件
 *  */
public class KsVideoBridge implements Bridge, IMediationCustomizeVideo {

  public KsNativeAd ksNativeAd;

  public KsVideoBridge(KsNativeAd ksNativeAd) {
    this.ksNativeAd = ksNativeAd;
  }

  @Override
  public void reportVideoAutoStart() {

  }

  @Override
  public void reportVideoStart() {
    // A null ad makes every report a no-op instead of throwing.
    if (ksNativeAd != null) {
      ksNativeAd.reportAdVideoPlayStart();
    }
  }

  @Override
  public void reportVideoStartError(int i, int i1) {

  }

  @Override
  public void reportVideoError(long l, int i, int i1) {

  }

  @Override
  public void reportVideoBreak(long l) {
  }

  @Override
  public void reportVideoContinue(long l) {

  }

  @Override
  public void reportVideoPause(long l) {

  }

  @Override
  public void reportVideoFinish() {
      if (ksNativeAd != null) {
        ksNativeAd.reportAdVideoPlayEnd();
      }
  }

  @Override
  public String getVideoUrl() {
    return null;
  }

  @Override
  public <T> T call(int i, ValueSet valueSet, Class<T> aClass) {
    // Code 8165 triggers the same start report as reportVideoStart, and 8168 the same end report
    // as reportVideoFinish. Any other code does nothing, and the result is always null whatever
    // type is requested.
    if (i == 8165) {  //开始
      if (ksNativeAd != null) {
        ksNativeAd.reportAdVideoPlayStart();
      }
    }else if(i == 8168){  //结束
      if (ksNativeAd != null) {
        ksNativeAd.reportAdVideoPlayEnd();
      }
    }
    return null;
  }

  @Override
  public ValueSet values() {
    return null;
  }
}
