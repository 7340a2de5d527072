/*
 * Tests EndCardPresenter, which shows a middle end card, loaded as a second ad, during the reward
 * video. boundEndCard builds a minimal view tree with rewardPage, gives the page a main ad with no
 * card timing and binds the presenter to a RewardPresenter. onAdsLoaded supplies the card ad, and
 * once the main looper idles the page has a cardPresenter and cardReady is set. Play progress past
 * the card's middleEndcardShowTime opens it (cardState 2), play end moves it to 3, and unbind
 * removes listeners and the card's views.
 */
package com.kwad.components.ad.reward.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.core.request.AdSourceType;
import com.kwad.components.core.request.TemplateInfo;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.local.LocalAdRecorder;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EndCardPresenterTest {
    /**
     * Held as fields so the tests can reach views that rewardPage creates.
     */
    private FrameLayout webContainer;
    private KsLogoView logoView;

    /**
     * cardShowSeconds becomes middleEndcardShowTime and cardShowMs becomes the web card's
     * cardShowTime; for example, ad(2L, 3, 5000L) is a card due at 3 s of play.
     */
    private static AdTemplate ad(long creativeId, int cardShowSeconds, long cardShowMs) {
        AdInfo info = new AdInfo();
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adBaseInfo.creativeId = creativeId;
        info.adBaseInfo.adSourceDescription = "Ad";
        info.adStyleInfo = new AdStyleInfo();
        info.adStyleInfo.playDetailInfo = new AdStyleInfo.PlayDetailInfo();
        info.adStyleInfo.playDetailInfo.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
        info.adStyleInfo.playDetailInfo.detailCommonInfo.middleEndcardShowTime = cardShowSeconds;
        info.adStyleInfo.playDetailInfo.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
        info.adStyleInfo.playDetailInfo.detailWebCardInfo.cardShowTime = cardShowMs;
        AdTemplate template = new AdTemplate();
        template.realShowType = 2;
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        return template;
    }

    /** The reward page's views the end card works on. */
    private FrameLayout rewardPage(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        FrameLayout card = new FrameLayout(activity);
        card.setId(R.id.ksad_middle_end_card);
        webContainer = new FrameLayout(activity);
        webContainer.setId(R.id.ksad_middle_end_card_webview_container);
        card.addView(webContainer);
        View webCard = new View(activity);
        webCard.setId(R.id.ksad_play_web_card_webView);
        card.addView(webCard);
        // The card container starts at zero height, while the video and the blurred cover are 600
        // px tall.
        root.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        DetailVideoView video = new DetailVideoView(activity);
        video.setId(R.id.ksad_video_player);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 600));
        logoView = new KsLogoView(activity);
        logoView.setId(R.id.ksad_splash_logo_container);
        root.addView(logoView);
        ImageView cover = new ImageView(activity);
        cover.setId(R.id.ksad_blur_video_cover);
        root.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 600));
        return root;
    }

    /**
     * The main ad is creative 1 with zero card times; the card ad arrives separately through
     * onAdsLoaded.
     */
    private EndCardPresenter boundEndCard(RewardPresenter page) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page.mAdTemplate = ad(1L, 0, 0L);
        EndCardPresenter endCard = new EndCardPresenter();
        // create receives the view tree before bind receives the page, matching the presenter's
        // create-then-bind order.
        endCard.create(rewardPage(activity));
        endCard.bind(page);
        return endCard;
    }

    @Test
    public void showsTheLoadedCardAtItsTimeAndHidesItWhenTheVideoEnds() {
        RewardPresenter page = new RewardPresenter();
        int[] mainAdClicks = {0};
        page.adClickHandler = () -> mainAdClicks[0]++;
        EndCardPresenter endCard = boundEndCard(page);
        assertEquals("Ad", logoView.getText().toString());
        // Binding adds the presenter to the page's play-end listeners, which is how onPlayEnd
        // reaches it during real playback.
        assertTrue(page.playEndListeners.contains(endCard));

        AdTemplate cardAd = ad(2L, 3, 5000L);
        endCard.onAdsLoaded(List.of(new TemplateInfo(cardAd, AdSourceType.AGGREGATION)));
        // Card preparation is posted to the main looper; cardPresenter and cardReady are asserted
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.cardPresenter);
        assertTrue(page.cardReady);

        // past the card's show time (3 s): the card opens
        endCard.progressListener.onMediaPlayProgress(4000L, 30000L);
        // 4000 ms is past the 3 s show time (3 × 1000 = 3000 ms), so the card is opened.
        assertEquals(2, endCard.cardState);
        // a click on the card goes to the page's main ad
        webContainer.getChildAt(0).performClick();
        assertEquals(1, mainAdClicks[0]);

        endCard.onPlayEnd();
        assertEquals(3, endCard.cardState);
        // After the card has been shown and play has ended, LocalAdRecorder has counted one show
        // for the card ad.
        assertEquals(1, LocalAdRecorder.getInstance().getCardShownCount(cardAd));

        // After unbind the page's playModule has no play listeners, cardReady is cleared and the
        // web container is empty.
        endCard.unbind();
        assertTrue(page.playModule.playListeners.isEmpty());
        assertFalse(page.cardReady);
        assertEquals(0, webContainer.getChildCount());
    }

    @Test
    public void theCardWaitsForThePlayPositionNotTheVideoLength() {
        RewardPresenter page = new RewardPresenter();
        EndCardPresenter endCard = boundEndCard(page);
        endCard.onAdsLoaded(List.of(new TemplateInfo(ad(4L, 3, 5000L), AdSourceType.AGGREGATION)));
        shadowOf(Looper.getMainLooper()).idle();

        // 1 s into a 30 s video: the card (at 3 s) stays closed
        endCard.progressListener.onMediaPlayProgress(1000L, 30000L);
        // 1000 ms is below 3000 ms, so the state stays 1 even though the 30000 ms duration is far
        // beyond the show time.
        assertEquals(1, endCard.cardState);
    }

    @Test
    public void aCardNotReadyAtItsTimeIsNotTriedAgain() {
        RewardPresenter page = new RewardPresenter();
        EndCardPresenter endCard = boundEndCard(page);
        // The looper is not idled here, so the card is not yet prepared when play passes its 3 s
        // point at 4000 ms.
        endCard.onAdsLoaded(List.of(new TemplateInfo(ad(3L, 3, 5000L), AdSourceType.AGGREGATION)));

        endCard.progressListener.onMediaPlayProgress(4000L, 30000L);
        // cardShowFailed records the missed show; even after idling prepares the card, progress at
        // 5000 ms leaves the state at 1, so the miss is final.
        assertTrue(endCard.cardShowFailed);
        shadowOf(Looper.getMainLooper()).idle();
        endCard.progressListener.onMediaPlayProgress(5000L, 30000L);
        assertEquals(1, endCard.cardState);
    }
}
