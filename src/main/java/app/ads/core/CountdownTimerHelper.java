/*
 * A CountDownTimer whose tick and finish callbacks do nothing, so starting it runs a countdown
 * with no visible effect.
 */
package app.ads.core;

import android.os.CountDownTimer;

/**
 * 倒计时计时器。
 */
public class CountdownTimerHelper extends CountDownTimer {

    public CountdownTimerHelper(final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // 每次计时无需处理
    }

    @Override
    public void onFinish() {
        // 结束时无需处理
    }
}
