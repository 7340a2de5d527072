/*
 * Drives a countdown display. On each tick it splits the remaining milliseconds into whole minutes
 * and leftover seconds, logs both to a marker file, writes them into two text views and stores the
 * remaining milliseconds under a decoded key. Finishing does nothing.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.widget.TextView;

/**
 * 倒计时更新文本视图
 */
public final class CountdownTextUpdater extends CountdownTimerHelper {

    public final TextView minutesView;
    public final TextView secondsView;

    public CountdownTextUpdater(long millisInFuture,
                                long countDownInterval, TextView textView1, TextView textView2) {
        super(millisInFuture, countDownInterval);
        this.minutesView = textView1;
        this.secondsView = textView2;
    }

    @Override
    @SuppressLint("")
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 125,900 ms gives 125 s, which is 2 minutes and 5 seconds.
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        long remain = seconds % 60;

        String info = StringDecoder.decode("") + minutes + StringDecoder.decode("") + remain;
        MarkerFileDebugLog.appendToFile(info);

        String minuteText = String.valueOf(minutes);
        String secondText = remain < 10 ? LogHelper.appendLong("", new StringBuilder(), remain) : String.valueOf(remain);
        minutesView.setText(minuteText);
        secondsView.setText(secondText);

        AdUtils2.putLong2(StringDecoder.decode(""), millisUntilFinished);
    }

    @Override
    public void onFinish() {
    }
}
