/*
 * An abstract listener base that ignores reward-video results through an empty
 * onRewardVideoResult, leaving any remaining callbacks to subclasses.
 */
package app.ads.core;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class RewardVideoAdapter implements KsLoadManager.RewardVideoAdListener {
  @Override
  public void onRewardVideoResult(@Nullable List<? extends KsRewardVideoAd> list) {

  }
}
