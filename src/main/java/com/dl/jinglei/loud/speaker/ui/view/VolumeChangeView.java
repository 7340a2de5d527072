/*
 * Drives the music stream from two vertical seek bars: the base bar maps 0–100 onto the stream's
 * volume range, and the increase bar pins the stream at its maximum and stores an extra fraction
 * through VolumeStore. The bar listeners call both setVolume and setIncreaseVolume, so moving one
 * bar resets or maxes out the other. Each setter skips a value equal to the last one it applied
 * and can optionally move its own bar. A VolumeChangeReceiver built around this view is registered
 * at construction and can read the stream volume through currentMusicVolumeOf. unregister()
 * releases that receiver.
 */
package com.dl.jinglei.loud.speaker.ui.view;

import app.ads.core.StringDecoder;
import app.ads.core.VolumeChangeReceiver;
import app.ads.core.AppDebugLog;
import app.ads.core.VolumeStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dl.jinglei.loud.R;

public class VolumeChangeView extends FrameLayout {
  public AudioManager audioManager;
  public View volumeView;
  public VerticalSeekBar baseSeekBar;
  public VerticalSeekBar increaseSeekBar;
  public BroadcastReceiver volumeReceiver;

  /**
   * Passed to VolumeStore.save on every increase change; setNeedIncreaseAllDevice changes it.
   */
  public boolean needIncreaseAllDevice = true;

  public VolumeChangeView(Context context) {
    super(context);
    initViews(context);
  }

  public VolumeChangeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public VolumeChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Runs from every constructor; field initializers have already run, so volume and lastProgress
   * are 0 here.
   */
  public final void initViews(Context context) {
    // Inflated without attaching so the bars can be looked up and wired before the addView at the
    // end puts the layout into this frame.
    volumeView = LayoutInflater
        .from(context)
        .inflate(R.layout.layout_volume_seekbar, this, false);
    baseSeekBar = volumeView.findViewById(R.id.view_base_seek_bar);
    increaseSeekBar = volumeView.findViewById(R.id.view_increase_seek_bar);
    audioManager = (AudioManager) getContext().getSystemService(
        StringDecoder.decode(""));
    baseSeekBar.setOnPrsListener(progress -> {
      // Maps progress 0–100 onto 0..max with truncation, e.g. progress 50 with max 15 gives 7.
      // needSeekUpdate false makes setVolume write the stream, and the increase bar is then reset
      // to 0.
      int volumeValue = (int) (progress * 1.0f / 100 * getMaxVolume());
      setVolume(volumeValue, false, StringDecoder.decode(""));
      setIncreaseVolume(0, true);
    });
    // Dragging the increase bar first drives the stream and the base bar to maximum, then stores
    // progress/100 (e.g. 40 → 0.4) without moving the increase bar again.
    increaseSeekBar.setOnPrsListener(progress -> {
      setVolume(getMaxVolume(), true, StringDecoder.decode(""));
      setIncreaseVolume(progress * 1.0f / 100, false);
    });
    volumeReceiver = new VolumeChangeReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction(StringDecoder.decode(""));
    getContext().registerReceiver(volumeReceiver, filter);
    // Seeds the base bar from the current stream volume; below maximum the stream itself is not
    // written. A current volume of 0 equals the initial field value, so the call returns early and
    // leaves the bar untouched.
    setVolume(getCurrentMusicVolume(), true, StringDecoder.decode(""));
    addView(volumeView);
  }

  /**
   * Last volume applied by setVolume; used only to drop repeated values.
   */
  public int volume = 0;

  /**
   * needSeekUpdate true means the value came from outside the base bar, so the bar is moved and,
   * below maximum, the stream is left alone; false means the bar is the source and the stream is
   * written.
   */
  public final void setVolume(int volume, boolean needSeekUpdate, String changeContext) {
    if (this.volume == volume) {
      return;
    }
    this.volume = volume;
    int maxVolume = getMaxVolume();
    AppDebugLog.log(StringDecoder.decode("") + this.volume + StringDecoder.decode("") + needSeekUpdate + StringDecoder.decode("") + maxVolume + StringDecoder.decode("") + changeContext);
    if (this.volume < getMaxVolume()) {
      if (!needSeekUpdate) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.volume, 0);
      }
      // Any changeContext other than this one decoded tag also resets the increase bar to 0.
      if (!StringDecoder.decode("").equals(changeContext)) {
        setIncreaseVolume(0, true);
      }
    } else {
      // At or above the maximum the stream is set to exactly maxVolume, whatever needSeekUpdate
      // says.
      audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }
    if (needSeekUpdate) {
      if (this.volume <= maxVolume) {
        // Scales back to 0–100 with truncation, e.g. 7 of 15 gives 46.
        baseSeekBar.setProgress((int) (this.volume * 1.0 / maxVolume * 100));
      }
    }
  }

  /**
   * 供广播接收器读取当前音量
   */
  public static int currentMusicVolumeOf(VolumeChangeView view) {
    return view.getCurrentMusicVolume();
  }

  /**
   * 获取当前的音量
   */
  private int getCurrentMusicVolume() {
    if (audioManager == null) {
      return 0;
    }
    return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  }

  private int getMaxVolume() {
    if (audioManager == null) {
      return 0;
    }
    return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  }

  /**
   * Undoes the registerReceiver from initViews and clears the field.
   */
  public void unregister() {
    getContext().unregisterReceiver(volumeReceiver);
    volumeReceiver = null;
  }

  /**
   * Last increase fraction; float equality against it skips repeated values.
   */
  public float lastProgress = 0;

  /**
   * 设置超级音量控制
   *
   * @param normalVolume  [0,1]
   * @param needSeekUpdate 是否需要响应设置SeekBar
   */
  public final void setIncreaseVolume(float normalVolume, boolean needSeekUpdate) {
    if (lastProgress == normalVolume) {
      return;
    }
    lastProgress = normalVolume;
    AppDebugLog.logDebug(StringDecoder.decode("") + lastProgress);
    // Moves the increase bar to the truncated percent, e.g. 0.405 → 40.
    if (needSeekUpdate) {
      increaseSeekBar.setProgress((int) (100 * normalVolume));
    }
    // Stored even when the bar was not moved, so drags on the increase bar are persisted through
    // this call.
    VolumeStore.save(normalVolume, needIncreaseAllDevice);

  }

  /**
   * Enables dragging on each bar independently.
   */
  public void setScrollEnabled(boolean isBaseBar, boolean isEnhance) {
    baseSeekBar.setCanScroll(isBaseBar);
    increaseSeekBar.setCanScroll(isEnhance);
  }

  public void setNeedIncreaseAllDevice(boolean needIncreaseAllDevice) {
    this.needIncreaseAllDevice = needIncreaseAllDevice;
  }
}
