/*
 * On click, advances the activity's guide video to the next URL in a cycle, doing nothing with at
 * most one URL.
 */
package app.ads.core;

import android.net.Uri;
import android.view.View;

import com.dl.jinglei.loud.speaker.ui.act.VoiceVipGuideActivity;

/**
 * 切换视频点击事件
 */
public class VideoSwitchClickListener implements View.OnClickListener {
    public final VoiceVipGuideActivity activity;

    public VideoSwitchClickListener(VoiceVipGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] videoUrls = activity.videoUrls;
        int videoCount = videoUrls.length;
        if (videoCount <= 1) return;
        activity.startCount++;
        // startCount rises before indexing: with 3 URLs from 0, clicks play index 1, 2, then 0.
        activity.guideVideoView.setVideoURI(Uri.parse(videoUrls[activity.startCount % videoCount]));
        activity.guideVideoView.setOnCompletionListener(VoiceVipGuideActivity::loopVideo);
    }
}
