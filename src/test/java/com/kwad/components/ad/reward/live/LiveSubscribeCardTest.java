/*
 * Tests LiveSubscribeCard, which is inflated from a ViewStub into a bare page and bound to the
 * one-ad template built by liveAd. Binding copies the advertiser name, ad description and action
 * text into the card's views. The follower area is visible for 1200 fans and GONE for 0. The
 * ClickRecorder subclass overrides handleAdClick, so clicks on the follow button and on the card
 * root are recorded as clickType/itemClickType/areaType strings.
 */
package com.kwad.components.ad.reward.live;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveSubscribeCardTest {
    /** The reward page, hearing the card's clicks. */
    static final class ClickRecorder extends RewardPresenter {
        /**
         * Filled in click order, so the list comparison also checks which view was clicked first.
         */
        final List<String> clicks = new ArrayList<>();

        @Override
        public void handleAdClick(int clickType, Context context, int itemClickType, int areaType) {
            clicks.add(clickType + "/" + itemClickType + "/" + areaType);
        }
    }

    /**
     * Builds a page holding only the stub the card inflates from; none of the reward page's other
     * views are present.
     */
    private static FrameLayout livePage(Context context) {
        FrameLayout page = new FrameLayout(context);
        ViewStub stub = new ViewStub(context);
        stub.setId(R.id.ksad_reward_live_subscribe_stub);
        stub.setLayoutResource(R.layout.ksad_reward_live_subscribe);
        page.addView(stub);
        return page;
    }

    /**
     * Only the fan count varies between calls, so the two tests differ only in follower
     * visibility.
     */
    private static AdTemplate liveAd(int fans) {
        AdInfo info = new AdInfo();
        info.advertiserInfo = new AdInfo.AdvertiserInfo();
        info.advertiserInfo.userName = "Anna Live";
        info.advertiserInfo.fansCount = fans;
        info.adBaseInfo = new AdInfo.AdBaseInfo();
        info.adBaseInfo.adDescription = "Live cooking tonight";
        info.adBaseInfo.adActionDescription = "Follow";
        AdTemplate template = new AdTemplate();
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        return template;
    }

    @Test
    public void bindsTheAuthorAndSendsItsClicksToTheRewardPage() {
        Context context = RuntimeEnvironment.getApplication();
        ClickRecorder page = new ClickRecorder();
        LiveSubscribeCard card = new LiveSubscribeCard(page);
        card.inflate(livePage(context));
        card.bind(new RewardPageInfo(liveAd(1200)));

        assertEquals("Anna Live", card.nameView.getText().toString());
        assertEquals("Live cooking tonight", card.descView.getText().toString());
        assertEquals("Follow", card.followBtn.getText().toString());
        assertEquals(View.VISIBLE, card.followerArea.getVisibility());

        card.followBtn.performClick();
        card.getRootView().performClick();
        // The follow button reports item type 29 in area 1, while a click on the card's root
        // reports item type 53 in area 2, so the two areas can be told apart.
        assertEquals(List.of("1/29/1", "1/53/2"), page.clicks);
    }

    @Test
    public void hidesTheFollowersOfAnAuthorWithoutFans() {
        LiveSubscribeCard card = new LiveSubscribeCard(new ClickRecorder());
        card.inflate(livePage(RuntimeEnvironment.getApplication()));
        // A fan count of 0 is the case that hides the follower area.
        card.bind(new RewardPageInfo(liveAd(0)));
        assertEquals(View.GONE, card.followerArea.getVisibility());
    }
}
