/*
 * Handles clicks for the cycle-play recording controls of a CyclePlayFrag, with mode choosing the
 * behavior. Mode 0 ends a session: it swaps the record control row for the long-click button,
 * pauses the animation, stops recording, and, with the decoded permission granted and the recorder
 * not idle, resets the shown time, stops and releases the recorder and clears it from the
 * presenter. Mode 1 toggles: a playing recorder is paused with the start icon shown, otherwise the
 * animation runs, playback may resume, and the pause icon is shown.
 */
package app.ads.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dl.cycle.play.adapter.VoiceAdjustPersonSoundAdapter;
import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean;
import com.dl.cycle.play.ui.frag.CyclePlayFrag;
import com.dl.jinglei.loud.R;
import com.dl.voice.control.ui.view.LongClickButton;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Locale;

public final class RecordControlClickListener implements
                                              View.OnClickListener {
  /**
   * Either 0 or 1, set once at construction; any other value makes onClick throw.
   */
  public final int mode;
  /**
   * Must be a CyclePlayFrag in both modes, since each casts it.
   */
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (mode) {
      case 0: {
        final CyclePlayFrag f = (CyclePlayFrag) target;
        final LongClickButton root = (LongClickButton) f.findViewCached(R.id.cycle_play_long_click_root);
        Preconditions.checkNotNullWithMessage(root, StringDecoder.decode(""));
        root.setVisibility(View.VISIBLE);
        final LinearLayout ll = (LinearLayout) f.findViewCached(R.id.cycle_play_record_control_root);
        Preconditions.checkNotNullWithMessage(ll, StringDecoder.decode(""));
        ll.setVisibility(View.GONE);
        final LottieAnimationView lav = (LottieAnimationView) f.findViewCached(R.id.cycle_play_lottie_view);
        lav.pauseAnimation();
        ((VoiceRecordPresenter) f.presenter).stopRecording();
        final VoiceRecordPresenter p = (VoiceRecordPresenter) f.presenter;
        // Permission is checked after stopRecording, so recording stops even when the permission
        // is denied.
        final Activity activity = p.getActivity();
        Preconditions.checkNotNullWithMessage(activity, StringDecoder.decode(""));
        Preconditions.checkNotNullArgument(activity, StringDecoder.decode(""));
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
            == PackageManager.PERMISSION_GRANTED) {
          final VoicePlayer player = p.recorder;
          Preconditions.checkNotNull(player);
          final PlayState state = player.state;
          Preconditions.checkNotNullWithMessage(state, StringDecoder.decode(""));
          if (state != PlayState.IDLE) {
            LogUtils.log(StringDecoder.decode(""));
            final Disposable timer = p.timerDisposable;
            Preconditions.checkNotNull(timer);
            timer.dispose();
            // 将录音时长重置为 0
            final Locale locale = Locale.getDefault();
            final String format = p.getContext().getString(R.string.voice_string_voice_record_time_format);
            Preconditions.checkNotNullWithMessage(format, StringDecoder.decode(""));
            // Fills the format's arguments with three zeros, so the display shows a zero duration.
            final String time = String.format(locale, format,
                Arrays.copyOf(new Object[]{Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L)}, 3));
            Preconditions.checkNotNullWithMessage(time, StringDecoder.decode(""));
            p.view.showRecordTime(time);
            final VoicePlayer stopping = p.recorder;
            if (stopping != null) {
              stopping.stopPlayback();
            }
            final VoicePlayer releasing = p.recorder;
            if (releasing != null) {
              releasing.release();
            }
            // Stopping comes before release, and clearing the field afterwards makes later mode 1
            // clicks find no recorder and treat it as not playing.
            p.recorder = null;
          }
        }
      } break;
      case 1: {
        final CyclePlayFrag f = (CyclePlayFrag) target;
        final VoicePlayer player = CyclePlayFrag.getPresenter(f).recorder;

        boolean playing;

        // A missing recorder or MediaPlayer counts as not playing, which sends the click to the
        // resume branch.
        if (player != null) {
          Preconditions.checkNotNull(player);
          final MediaPlayer mediaPlayer = player.player;
          playing = mediaPlayer != null && mediaPlayer.isPlaying();
        } else {
          playing = false;
        }
        if (playing) {
          final LottieAnimationView lav =
              (LottieAnimationView) f.findViewCached(R.id.cycle_play_lottie_view);
          lav.pauseAnimation();
          ((VoiceRecordPresenter) f.presenter).stopRecording();
          final ImageView iv =
              (ImageView) f.findViewCached(R.id.cycle_play_record_control_iv_bg);
          iv.setImageResource(R.mipmap.voice_record_start);
        } else {
          final LottieAnimationView lav =
              (LottieAnimationView) f.findViewCached(R.id.cycle_play_lottie_view);
          lav.playAnimation();
          final VoiceAdjustPersonSoundAdapter adapter = f.adapter;
          // Without an adapter only the animation and icon change; nothing resumes.
          if (adapter != null) {
            final VoiceRecordPresenter p = (VoiceRecordPresenter) f.presenter;
            final VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean =
                adapter.getData()
                    .get(adapter.selectedPosition);
            Preconditions.checkNotNull(bean);
            bean.getId();
            final Activity activity = p.getActivity();
            Preconditions.checkNotNullWithMessage(activity, StringDecoder.decode(""));
            Preconditions.checkNotNullArgument(activity, StringDecoder.decode(""));
            if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
              final VoicePlayer recorder = p.recorder;
              Preconditions.checkNotNull(recorder);
              final PlayState state = recorder.state;
              Preconditions.checkNotNullWithMessage(state, StringDecoder.decode(""));
              // A recorder in IDLE state is left alone; only a non-idle one is resumed.
              if (state != PlayState.IDLE) {
                LogUtils.log(StringDecoder.decode(""));
                final Disposable timer = p.timerDisposable;
                Preconditions.checkNotNull(timer);
                timer.dispose();
                final VoicePlayer resumed = p.recorder;
                if (resumed != null) {
                  // stopped is cleared before replaying, and playVoice runs only when the
                  // MediaPlayer exists and is not playing, reusing the recorder's own voiceType.
                  resumed.stopped = false;
                  try {
                    if (resumed.player != null && !resumed.player.isPlaying()) {
                      resumed.playVoice(resumed.voiceType, false);
                    }
                  } catch (Exception e) {
                    // 恢复播放失败时忽略
                  }
                }
              }
            }
          }
          // The pause icon is set whether or not playback actually resumed.
          final ImageView iv =
              (ImageView) f.findViewCached(R.id.cycle_play_record_control_iv_bg);
          iv.setImageResource(R.mipmap.voice_record_pause);
        }
      } break;
      default:
        // throw null raises a NullPointerException, so an unknown mode fails on the click.
        throw null;
    }
  }

  public RecordControlClickListener(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }
}
