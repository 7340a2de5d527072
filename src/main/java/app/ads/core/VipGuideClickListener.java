/*
 * Click handler for the VIP guide screen: it tries to add a shortcut, then either opens the gate
 * page or moves on to the next activity.
 */
package app.ads.core;

import android.view.View;

import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity;
import com.dl.jinglei.loud.speaker.ui.act.MainActivity;
import com.dl.jinglei.loud.speaker.ui.act.VoiceVipGuideActivity;

public class VipGuideClickListener implements View.OnClickListener {

    public final VoiceVipGuideActivity activity;

    public VipGuideClickListener(VoiceVipGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VoiceVipGuideActivity.tryAddShortcut(activity);
        // On the gate path the guide activity stays open; only the other branch calls finish().
        if (AdCounter.shouldShowForcePage()) {
            ErrorReporter.trackEventWithValue(StringDecoder.decode(""), StringDecoder.decode(""));
            AdGate.Gate.open(activity, StringDecoder.decode(""));
            AdUtils.putPrefBoolean(StringDecoder.decode(""), true);
        } else {
            if (ServerConfigManager.isSaleModeOn()) {
                // In sale mode, FragPageActivity is started from the application context with
                // argument 1, in place of MainActivity.
                FragPageActivity.start(SdkInitializer.InstanceHolder.instance.application, 1);
            } else {
                MainActivity.start(activity);
            }

            activity.finish();
        }
    }
}
