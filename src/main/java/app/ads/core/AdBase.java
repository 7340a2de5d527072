/*
 * Base for an ad unit that relays SDK callbacks to an optional listener and tracks when a loaded
 * ad goes stale. Subclasses supply loading, readiness, release and the config that names the ad.
 * onAdObtained stamps expireTime from that name's configured lifetime before forwarding, and
 * isExpired compares the clock against it. Every callback forwards to listener when one is set and
 * otherwise only logs an error.
 */
package app.ads.core;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdBase implements AdCallback {
   /**
    * Target of every forwarded callback; may stay null, in which case each event is logged and
    * dropped.
    */
   public AdCallback listener;
   @NotNull
   public final Context context;
   @NotNull
   public final AdConfig.Slot slot;
   /**
    * Wall-clock milliseconds after which isExpired reports true; it is 0 until onAdObtained runs,
    * so a new instance counts as expired.
    */
   public long expireTime;

   public AdBase(@NotNull Context context, @NotNull AdConfig.Slot slot) {
      super();
      NullChecks.checkParameter(context, StringCodec.decode(StringDecoder.decode("")));
      NullChecks.checkParameter(slot, StringCodec.decode(StringDecoder.decode("")));
      this.context = context;
      this.slot = slot;
   }

   /**
    * True only once the current time is strictly past expireTime; a time exactly equal to it still
    * counts as fresh.
    */
   public boolean isExpired() {
      boolean expired;
      if (System.currentTimeMillis() > this.expireTime) {
         expired = true;
      } else {
         expired = false;
      }

      return expired;
   }

   public abstract boolean isReady();

   public abstract void release();

   public abstract void requestAd();

   @NotNull
   public abstract ModelInfo getAdConfig();

   @Override
   public void onADShow() {
      AdCallback callback = this.listener;
      if (callback != null) {
         callback.onADShow();
      } else {
         AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
      }

   }

   @Override
   public void onADClick() {
      AdCallback callback = this.listener;
      if (callback != null) {
         callback.onADClick();
      } else {
         AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
      }

   }

   @Override
   public void onAdObtained(@Nullable AdBase ad) {
      // The subclass's ad name is the lookup key for the lifetime in the current global config.
      String name = this.getAdConfig().mName;
      NullChecks.checkValue(name, StringCodec.decode(StringDecoder.decode("")));
      NullChecks.checkParameter(name, StringCodec.decode(StringDecoder.decode("")));
      AdConfig config = AdConfigProvider.getCurrentConfig();
      AdConfig.AdInfo info;
      if (config != null) {
         info = config.getAdInfo(name);
      } else {
         info = null;
      }

      long lifetime;
      if (info != null) {
         // Lifetime is configured in seconds, so 60 becomes 60000 ms.
         lifetime = info.mLifetime * 1000L;
      } else {
         lifetime = 0L;
      }

      // Fall back to 30 minutes when no positive lifetime is configured.
      long duration = lifetime;
      if (lifetime <= 0L) {
         duration = 1800000L;
      }

      // With no config, no entry or a lifetime of 0, this is now + 1800000 ms. Expiry is set
      // before the listener hears of the ad, so a listener calling isExpired sees the new value.
      this.expireTime = System.currentTimeMillis() + duration;
      AdCallback callback = this.listener;
      if (callback != null) {
         callback.onAdObtained(ad);
      } else {
         AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
      }

   }

   @Override
   public void onAdLoaded() {
      AdCallback callback = this.listener;
      if (callback != null) {
         callback.onAdLoaded();
      } else {
         AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
      }

   }

   @Override
   public void onAdError(@Nullable String message) {
      AdCallback callback = this.listener;
      if (callback != null) {
         callback.onAdError(message);
      } else {
         AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
      }

   }

   @Override
   public void onAdVisibility(boolean visible) {
      AdCallback callback = this.listener;
      if (callback != null) {
         callback.onAdVisibility(visible);
      } else {
         AdLogger.error(StringCodec.decode(StringDecoder.decode("")));
      }

   }
}
