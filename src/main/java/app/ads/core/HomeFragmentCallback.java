/*
 * Reacts to an unlock dialog by restarting capture on a HomeFragment, but only while its activity
 * is attached and not finishing.
 */
package app.ads.core;

import android.app.Activity;

import com.dl.jinglei.loud.speaker.ui.frag.HomeFragment;

public final class HomeFragmentCallback implements UnlockDialog.UnlockCallback {

	public final HomeFragment fragment;

	public HomeFragmentCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onUnlocked() {
		if (fragment.getActivity() != null) {
			Activity activity = fragment.getActivity();
			Preconditions.checkNotNull(activity);
			Preconditions.checkNotNullWithMessage(activity, StringDecoder.decode(""));
			if (!activity.isFinishing()) {
				// The cooldown time is recorded before playback stops and capture starts.
				CooldownUtil.recordTime(StringDecoder.decode(""));
				fragment.setPlaying(false);
				fragment.startCapture();
			}
		}
	}

}
