// Stand-in for the Kuaishou SDK's reward-video page state: the ad it shows and whether its native page is open,
// the page's context and ad response, whether it shows the reward countdown, who hears its dialogs' events and
// their data; an ad click on the page is written to the ad log (with the play time and page type when given).
// It also holds what the page's presenters share: the video's progress, play-end and ad-load listeners, the middle
// end card, the ads it got (an aggregated ad's click is written to the ad log), and the page's views and helpers.
package com.kwad.components.ad.reward;

import android.content.Context;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.event.DialogEventListener;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.core.request.AdLoader;
import com.kwad.components.core.request.TemplateInfo;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.sdk.core.download.helper.ApkDownloadHelper;
import com.kwad.sdk.core.adlog.AdLogReporter2;
import com.kwad.sdk.core.adlog.builder.AdLogBuilder;
import com.kwad.sdk.core.adlog.builder.AdLogInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardPresenter {
    private static final int ACTION_CLICK = 2;

    public AdTemplate mAdTemplate;
    public boolean nativePageOpen;
    public Context mContext;
    public AdResultData mAdResultData;
    public boolean mShowRewardCountdown;
    public DialogEventListener dialogEventListener;
    public Controller controller;
    public com.kwad.components.core.playable.PlayableController playableController;

    public final PlayModule playModule = new PlayModule();
    public final List<PlayEndListener> playEndListeners = new CopyOnWriteArrayList<>();
    public final List<AdLoader.Listener> loadListeners = new CopyOnWriteArrayList<>();
    public final List<TemplateInfo> templateInfos = new CopyOnWriteArrayList<>();
    public CardPresenter cardPresenter;
    public boolean cardReady;
    public AdClickHandler adClickHandler;
    public JSONObject mReportExtData;
    public ViewGroup mRootContainer;
    public ApkDownloadHelper mApkDownloadHelper;
    public int mScreenOrientation;

    /** The page's video: who hears its progress. */
    public static class PlayModule {
        public final List<VideoPlayListener> playListeners = new CopyOnWriteArrayList<>();

        public void addPlayListener(VideoPlayListener listener) {
            playListeners.add(listener);
        }

        public void removePlayListener(VideoPlayListener listener) {
            playListeners.remove(listener);
        }
    }

    /** Clicks the page's main ad. */
    public interface AdClickHandler {
        void handleClick();
    }

    public void addPlayEndListener(PlayEndListener listener) {
        playEndListeners.add(listener);
    }

    public void removePlayEndListener(PlayEndListener listener) {
        playEndListeners.remove(listener);
    }

    public void addLoadListener(AdLoader.Listener listener) {
        loadListeners.add(listener);
    }

    public void removeLoadListener(AdLoader.Listener listener) {
        loadListeners.remove(listener);
    }

    public void handleTemplateInfo(TemplateInfo info) {
        templateInfos.add(info);
    }

    public void handleTemplateClick(TemplateInfo info) {
        AdLogReporter2.reportEvent(info.getAdTemplate(), ACTION_CLICK, null);
    }

    public static TemplateInfo findTemplateInfo(List<TemplateInfo> infos, long creativeId) {
        if (infos == null) {
            return null;
        }
        for (TemplateInfo info : infos) {
            if (AdTemplateUtils.getCreativeId(info.getAdTemplate()) == creativeId) {
                return info;
            }
        }
        return null;
    }

    /** The reward page's play controller, told when a dialog's page has its data. */
    public interface Controller {
        void onDataReady();
    }

    public void handleAdClick(int clickType, Context context, int itemClickType, int areaType) {
        AdLogReporter2.reportEvent(mAdTemplate, ACTION_CLICK, clickInfo(clickType, itemClickType, areaType));
    }

    public void handleAdClickWithLog(int clickType, Context context, int itemClickType, int areaType,
                                     long playDuration, boolean autoClick, AdLogBuilder logBuilder) {
        AdLogInfo info = clickInfo(clickType, itemClickType, areaType);
        info.duration = (int) playDuration;
        info.pageType = logBuilder.getParams().pageType;
        AdLogReporter2.reportEvent(mAdTemplate, ACTION_CLICK, info);
    }

    private static AdLogInfo clickInfo(int clickType, int itemClickType, int areaType) {
        AdLogInfo info = AdLogInfo.create();
        info.clickType = itemClickType;
        info.position = areaType;
        info.sourceType = clickType;
        return info;
    }
}
