/*
 * Connects CyclePlayFrag to PersonSoundAdjuster. isEnabled requires the fragment's volume check
 * and a granted runtime permission. update runs only when AdGate is ready and the permission is
 * granted. If the presenter's VoicePlayer is not PLAYING, it disposes the timer, rewrites the
 * record-time label, releases the player and plays the chosen sound id. A missing player is only
 * logged.
 */
package app.ads.core;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean;
import com.dl.cycle.play.ui.frag.CyclePlayFrag;
import com.dl.jinglei.loud.R;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public final class VoiceAdjustPresenter extends PersonSoundAdjuster {

    public final CyclePlayFrag fragment;

    @Override
    public boolean isEnabled() {
        // The volume check short-circuits, so the permission is queried only after it passes.
        if (!CyclePlayFrag.checkVolumeState(this.fragment)) {
            return false;
        } else {
            FragmentActivity activity = this.fragment.getActivity();
            Checks.checkNotNull(activity);
            Checks.checkNotNullWithMessage(activity, StringDecoder.decode(""));
            Checks.checkNotNull(activity, StringDecoder.decode(""));
            // A result of 0 is PackageManager.PERMISSION_GRANTED.
            return ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == 0;
        }
    }

    @Override
    public void update(int index, @Nullable VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean audioResource) {
        // While AdGate is not ready, the selection is dropped before any presenter state is read.
        if (!AdGate.gate.isReady()) {
            return;
        }
        if (audioResource != null) {
            AppDebugLog.info(StringDecoder.decode("") + audioResource.getId());
            VoiceRecordPresenter presenter = CyclePlayFrag.getPresenter(this.fragment);
            int id = audioResource.getId();
            Activity activity = presenter.getActivity();
            Checks.checkNotNullWithMessage(activity, StringDecoder.decode(""));
            Checks.checkNotNull(activity, StringDecoder.decode(""));
            if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")) == 0) {
                VoicePlayer recorder = presenter.recorder;
                if (recorder != null) {
                    Checks.checkNotNull(recorder);
                    PlayState state = recorder.state;
                    Checks.checkNotNullWithMessage(state, StringDecoder.decode(""));
                    // A player already PLAYING is left alone, so choosing another sound during
                    // playback does nothing.
                    if (state != PlayState.PLAYING) {
                        AppDebugLog.debug(StringDecoder.decode("") + state);
                        Disposable timerDisposable = presenter.timerDisposable;
                        Checks.checkNotNull(timerDisposable);
                        // timerDisposable must be non-null at this point, or checkNotNull throws.
                        // It is disposed before the label is rewritten.
                        timerDisposable.dispose();
                        if (presenter.recordInfo != null) {
                            Checks.checkNotNull(presenter.recordInfo);
                            presenter.updateRecordTime(presenter.recordInfo);
                        } else {
                            Locale locale = Locale.getDefault();
                            String format = presenter.getContext().getString(R.string.voice_string_voice_record_time_format);
                            Checks.checkNotNullWithMessage(format, StringDecoder.decode(""));
                            // With no record info, the label shows the format filled with three
                            // zero longs.
                            String text = String.format(locale, format, Arrays.copyOf(new Object[]{0L, 0L, 0L}, 3));
                            Checks.checkNotNullWithMessage(text, StringDecoder.decode(""));
                            presenter.view.setText(text);
                        }

                        VoicePlayer player = presenter.recorder;
                        if (player != null) {
                            // release comes before playVoice on the same recorder field; true is
                            // passed along with the sound id taken from audioResource.
                            player.release();
                        }

                        player = presenter.recorder;
                        if (player != null) {
                            player.playVoice(id, true);
                        }
                    }
                } else {
                    AppDebugLog.error(StringDecoder.decode(""));
                }

            }
        }
    }

    public VoiceAdjustPresenter(CyclePlayFrag fragment) {
        super();
        this.fragment = fragment;
    }
}
