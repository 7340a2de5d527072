/*
 * A splash-screen count-down timer that ignores ticks and, when time runs out, calls
 * SplashActivity.proceedToNext with the activity it was built with.
 */
package app.ads.core;

import android.os.CountDownTimer;

import com.dl.jinglei.loud.speaker.ui.act.SplashActivity;

public final class SplashCountDownTimer extends CountDownTimer {
  public final SplashActivity activity;

  public SplashCountDownTimer(SplashActivity activity, long milliInFuture, long milliInterval) {
    super(milliInFuture, milliInterval);

    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {

  }

  @Override
  public void onFinish() {
    // CountDownTimer calls onFinish only if cancel() was not called before the time ran out.
    SplashActivity.proceedToNext(activity);
  }
}
