/*
 * Wraps a loaded splash ad so it can be shown in a container view and counted per slot. apply
 * shows the ad and raises both SlotValidator's count and a stored daily count. When there is no ad
 * or no container, it reports failure to the listener instead.
 */
package app.ads.core;

import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SplashAdView extends BaseAdView {

	@Nullable
	public SplashAD splashAd;
	@Nullable
	public AdCallbacks.Listener listener;
	@NotNull
	public String posId;
	public int position;

	public SplashAdView(@Nullable SplashAD ad, @Nullable AdCallbacks.Listener listener, @NotNull String posId,
						int position) {
		super();
		Preconditions.checkNotNullArgument(posId, StringCodec.decode(StringDecoder.decode("")));
		splashAd = ad;
		this.listener = listener;
		this.posId = posId;
		this.position = position;
	}

	@Override
	public void apply(@Nullable ViewGroup viewGroup) {
		SplashAD ad = splashAd;
		if (ad != null && viewGroup != null) {
			ad.showAd(viewGroup);
			// A count is kept twice: once through SlotValidator and once through PrefsStore below.
			SlotValidator.incrementCount(posId, position);
			StringBuilder keyBuilder11 = new StringBuilder();
			StringBuilderUtils.appendParts(keyBuilder11, SlotValidator.dailyCountKeyPrefix, "");
			StringBuilderUtils.appendParts(keyBuilder11, posId, "");
			// The key is built from the daily prefix, posId and position in that order; key11 and
			// key22 are built the same way, so this reads then writes one entry.
			String key11 = keyBuilder11.append(position).toString();
			StringBuilder keyBuilder22 = new StringBuilder();
			StringBuilderUtils.appendParts(keyBuilder22, SlotValidator.dailyCountKeyPrefix, "");
			StringBuilderUtils.appendParts(keyBuilder22, posId, "");
			String key22 = keyBuilder22.append(position).toString();
			int count = PrefsStore.getInt2(key22, 0);
			PrefsStore.putInt2(key11, count + 1);
		} else {
			AdCallbacks.Listener callback = listener;
			// A null listener goes to Preconditions.throwDefault, and throw null follows in case
			// that call returns.
			if (callback == null) {
				Preconditions.throwDefault();
				throw null;
			} else {
				// The listener is cast to SplashAdManager.LoadListener, so any other Listener type
				// throws ClassCastException here.
				String s = StringCodec.decode(StringDecoder.decode(""));
				((SplashAdManager.LoadListener) callback).onFailed(s);
			}
		}
	}
}
