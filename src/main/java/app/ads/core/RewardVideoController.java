/*
 * Drives one Kuaishou reward video ad in two steps. release loads the ad: it makes sure the SDK is
 * initialized, turns the slot's adUnitId into a KsScene and asks the load manager for a reward
 * video. Load results come back through AdBase hooks: onAdObtained when an ad arrives, onAdError
 * otherwise. requestAd later shows the stored ad on the resumed activity. It maps playback events
 * to onADClick and onADShow, and reports at dismissal, through onAdVisibility, whether the reward
 * was verified. loadedFlag and rewardVideoAd are the state shared between the two steps.
 */
package app.ads.core;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardVideoController extends AdBase {
   @NotNull
   public final AdTypeInfo adConfig;
   /**
    * Set by onRewardVerify during playback and passed to onAdVisibility when the page is
    * dismissed.
    */
   public boolean rewarded;
   /**
    * Non-null once a load has succeeded; that makes isReady true and lets requestAd show the ad.
    */
   public KsRewardVideoAd rewardVideoAd;
   /**
    * Ensures that only the first non-empty load callback stores an ad.
    */
   public final AtomicBoolean loadedFlag;

   public RewardVideoController(@NotNull Context context, @NotNull BaseAdConfig.AdConfig slotConfig, @NotNull AdTypeInfo adConfig) {
      super(context, slotConfig);
      Preconditions.checkNotNullParameter(context, Text2.decode(StringCodec.decode("")));
      Preconditions.checkNotNullParameter(slotConfig, Text2.decode(StringCodec.decode("")));
      Preconditions.checkNotNullParameter(adConfig, Text2.decode(StringCodec.decode("")));
      this.adConfig = adConfig;
      this.loadedFlag = new AtomicBoolean(false);
   }

   @Override
   @NotNull
   public AdTypeInfo getAdConfig() {
      return this.adConfig;
   }

   @Override
   public boolean isReady() {
      return this.rewardVideoAd != null;
   }

   @Override
   public void release() {
      // onAdLoaded runs first, on every path, including the error paths below.
      this.onAdLoaded();
      KsSdkManager sdkManager = KsSdkManager.getInstance();
      if (sdkManager == null) {
         Preconditions.throwDefault();
         throw null;
      } else if (!sdkManager.isInitialized()) {
         sdkManager = KsSdkManager.getInstance();
         if (sdkManager == null) {
            Preconditions.throwDefault();
            throw null;
         } else {
            sdkManager.init(AdConfigProvider.getCurrentConfig());
            this.onAdError(Text2.decode(StringCodec.decode("")));
         }
      } else {
         long unitId;
         parse: {
            try {
               // adUnitId must parse as a nonzero long; for example, "abc" fails to parse and "0"
               // is rejected, and both reach the error at the end.
               unitId = Long.parseLong(this.slot.adUnitId);
            } catch (Exception e) {
               break parse;
            }

            if (unitId != 0L) {
               AdLogger.info(Text2.decode(StringCodec.decode("")) + unitId);
               KsScene scene = (new KsScene.Builder(unitId)).build();
               KsLoadManager loadManager = KsAdSDK.getLoadManager();
               if (loadManager == null) {
                  Preconditions.throwDefault();
                  throw null;
               }

               loadManager.loadRewardVideoAd(scene, new RewardVideoAdapter() {
                  @Override
                  public void onError(int code, @NotNull String message) {
                     Preconditions.checkNotNullParameter(message, Text2.decode(StringCodec.decode("")));
                     AdLogger.info(Text2.decode(StringCodec.decode("")) + code + Text2.decode(StringCodec.decode("")) + message);
                     AdBase target = RewardVideoController.this;
                     Locale locale = Locale.US;
                     Preconditions.checkState(locale, Text2.decode(StringCodec.decode("")));
                     // Code and message are formatted with Locale.US, so the error text does not
                     // depend on the device locale.
                     String error = String.format(locale, Text2.decode(StringCodec.decode("")), Arrays.copyOf(new Object[]{Integer.valueOf(code), message}, 2));
                     Preconditions.checkState(error, Text2.decode(StringCodec.decode("")));
                     target.onAdError(error);
                  }

                  @Override
                  public void onRewardVideoAdLoad(@Nullable List<? extends KsRewardVideoAd> ads) {
                     AdLogger.info(Text2.decode(StringCodec.decode("")));
                     if (ads != null) {
                        // ads.isEmpty() ^ true means the list is non-empty; a null or empty list
                        // falls through to onAdError below.
                        if (ads.isEmpty() ^ true) {
                           // Only the first successful load is taken.
                           if (!RewardVideoController.this.loadedFlag.getAndSet(true)) {
                              RewardVideoController.this.rewardVideoAd = ads.get(0);
                              AdBase target = RewardVideoController.this;
                              target.onAdObtained(target);
                           }

                           // A later non-empty callback also returns here, without storing or
                           // reporting anything.
                           return;
                        }
                     }

                     RewardVideoController.this.onAdError(Text2.decode(StringCodec.decode("")));
                  }
               });
               return;
            }
         }

         // Reached for an adUnitId that cannot be parsed or that equals 0.
         this.onAdError(Text2.decode(StringCodec.decode("")));
      }
   }

   @Override
   public void requestAd() {
      StringBuilder builder = new StringBuilder();
      StringConcat.append("", builder);
      AdLogger.debug(builder.append(this.rewardVideoAd).toString());
      AdLogger.debug(Text2.decode(StringCodec.decode("")) + CurrentActivityHolder.getResumedActivity());
      // Without a loaded ad, the method only logs.
      KsRewardVideoAd ad = this.rewardVideoAd;
      if (ad != null && (true)) {
         if (ad == null) {
            Preconditions.throwDefault();
            throw null;
         }

         // Maps SDK events to AdBase hooks: a click goes to onADClick, a video start to onADShow,
         // reward verification to the rewarded flag, and dismissal to onAdVisibility with that
         // flag.
         ad.setRewardAdInteractionListener(new RewardStepListener() {
            @Override
            public void onAdClicked() {
               AdLogger.info(Text2.decode(StringCodec.decode("")));
               RewardVideoController.this.onADClick();
            }

            @Override
            public void onExtraRewardVerify(int extraType) {
            }

            @Override
            public void onPageDismiss() {
               AdLogger.info(Text2.decode(StringCodec.decode("")));
               RewardVideoController controller = RewardVideoController.this;
               // Reports whether the reward was verified before the page closed; closing before
               // onRewardVerify passes false.
               controller.onAdVisibility(controller.rewarded);
            }

            @Override
            public void onRewardVerify() {
               RewardVideoController.this.rewarded = true;
               AdLogger.info(Text2.decode(StringCodec.decode("")));
            }

            @Override
            public void onVideoPlayEnd() {
               AdLogger.info(Text2.decode(StringCodec.decode("")));
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
               AdLogger.info(Text2.decode(StringCodec.decode("")));
            }

            @Override
            public void onVideoPlayStart() {
               AdLogger.info(Text2.decode(StringCodec.decode("")));
               RewardVideoController.this.onADShow();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
            }
         });
         KsRewardVideoAd shownAd = this.rewardVideoAd;
         if (shownAd == null) {
            Preconditions.throwDefault();
            throw null;
         } else {
            // Shown on the activity from CurrentActivityHolder, with null passed as the second
            // argument.
            shownAd.showRewardVideoAd(CurrentActivityHolder.getResumedActivity(), null);
         }
      }
   }
}
