package app.ads.core;

import com.dl.jinglei.loud.speaker.ui.act.VoiceVipGuideActivity;

/** On a later return to the VIP guide once its pages were seen: go on to the pay page or the main screen. */
public final class DelayedGuideAction implements Runnable {
    public final VoiceVipGuideActivity activity;

    public DelayedGuideAction(VoiceVipGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.guideVideoView != null) {
            activity.goNextOrMain();
        }
    }
}
