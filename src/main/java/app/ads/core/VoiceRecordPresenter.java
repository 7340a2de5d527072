/*
 * Presenter that owns a VoicePlayer and a timer subscription for a recording view. stopRecording
 * acts only when the permission is granted, a player exists and its state is not idle; it then
 * stops the timer and playback. updateRecordTime formats elapsed hours, minutes and seconds with a
 * string resource and the default locale, then hands the text to the view. detach drops the view
 * and releases the timer and the player.
 */
package app.ads.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * 语音录制器
 *
 */

public final class VoiceRecordPresenter extends PresenterBase<VoiceRecordView> {
    public VoicePlayer recorder;
    public AudioRecorder.Elapsed recordInfo;
    public long recordTime;
    public Disposable timerDisposable;

    public VoiceRecordPresenter(@Nullable VoiceRecordView view) {
        super(view);
        AppDebugLog.debug(StringDecoder.decode(""));
        recorder = new VoicePlayer();
    }

    @Override
    public void detach() {
        view = null;
        if (timerDisposable != null) timerDisposable.dispose();
        if (recorder != null) {
            recorder.release();
        }
        if (recorder != null) {
            // Marks the player stopped before releasing its inner player, and ignores any
            // exception from that release.
            recorder.stopped = true;
            try {
                if (recorder.player != null) {
                    recorder.player.release();
                }
            } catch (Exception ignored) {
            }
        }
    }


    public void stopRecording() {
        Activity activity = getActivity();
        boolean isGranted = ContextCompat.checkSelfPermission(activity, StringDecoder.decode("")
        ) == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            return;
        }

        VoicePlayer tempRecorder = recorder;
        if (tempRecorder == null) return;
        if (tempRecorder.state == PlayState.IDLE) {
            return;
        }

        AppDebugLog.debug(StringDecoder.decode(""));
        Disposable disposable = this.timerDisposable;
        // Assumes a timer was started whenever the state is not IDLE; a null timer here would
        // throw.
        disposable.dispose();
        VoicePlayer adRecorder = this.recorder;
        if (adRecorder != null) {
            adRecorder.stopPlayback();
        }
    }

    public boolean isRecording() {
        return recorder != null && recorder.state == PlayState.RECORDING;
    }

    public final void updateRecordTime(AudioRecorder.Elapsed elapsed) {
        Locale locale = Locale.getDefault();
        String string = getContext().getString(com.dl.jinglei.loud.R.string.voice_string_voice_record_time_format);
        String time = String.format(locale, string, new Object[]{elapsed.hours, elapsed.minutes, elapsed.seconds});
        // Requires an attached view, because detach sets it to null.
        view.updateRecordTime(time);
    }
}
