/*
 * Runnable that reveals the guide activity's close button and gives it a click handler. A click
 * opens FragPageActivity with 1 from the application when sale mode is on, and MainActivity from
 * the activity otherwise, then finishes the guide activity. If closeButton is null, nothing
 * happens.
 */
package app.ads.core;

import android.view.View;

import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity;
import com.dl.jinglei.loud.speaker.ui.act.MainActivity;
import com.dl.jinglei.loud.speaker.ui.act.VoiceVipGuideActivity;

public class GuideCloseRunnable implements Runnable {

    public final VoiceVipGuideActivity activity;

    public GuideCloseRunnable(VoiceVipGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != activity.closeButton) {
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean on = ServerConfigManager.isSaleModeOn();
                    if (on) {
                        FragPageActivity.start(SdkInitializer.InstanceHolder.instance.application, 1);
                    } else {
                        MainActivity.start(activity);
                    }
                    activity.finish();
                }
            });
        }
    }
}
