/*
 * Declares an update taking a column index and an AdjustPersonSoundInfoBean, plus an enabled
 * query.
 */
package app.ads.core;

import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean;

public class PersonSoundAdjuster {

    public void update(int column, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean value) {
        throw null;
    }

    public boolean isEnabled() {
        throw null;
    }
}
