/*
 * Drives LiveEndPage on a bare FrameLayout that holds a ViewStub carrying the end-page layout.
 * inflate expands the stub, bind takes the author name from the template's advertiser info, and
 * bindEndInfo fills the like and watcher counts from the strings it is given. The ClickRecorder
 * subclass overrides handleAdClickWithLog, so clicks on the action and description buttons are
 * recorded as strings instead of being handled as ad clicks.
 */
package com.kwad.components.ad.reward.live;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.builder.AdLogBuilder;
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
public class LiveEndPageTest {
    /** The reward page, hearing the end page's clicks with their ad log. */
    static final class ClickRecorder extends RewardPresenter {
        /**
         * Each entry is clickType/itemClickType/areaType/feedType, and entries are added in click
         * order.
         */
        final List<String> clicks = new ArrayList<>();

        @Override
        public void handleAdClickWithLog(int clickType, Context context, int itemClickType, int areaType,
                                         long playDuration, boolean autoClick, AdLogBuilder logBuilder) {
            // feedType is read from the log builder's params, so the assertion also covers the log
            // builder each button passes.
            clicks.add(clickType + "/" + itemClickType + "/" + areaType + "/" + logBuilder.getParams().feedType);
        }
    }

    @Test
    public void showsTheEndedLiveAndSendsItsClicksToTheRewardPage() {
        Context context = RuntimeEnvironment.getApplication();
        ClickRecorder page = new ClickRecorder();
        // The context is set by hand because no presenter lifecycle runs in this test.
        page.mContext = context;
        FrameLayout root = new FrameLayout(context);
        ViewStub stub = new ViewStub(context);
        // The stub carries the id and layout that the end page inflates from.
        stub.setId(R.id.ksad_reward_origin_live_end_page_stub);
        stub.setLayoutResource(R.layout.ksad_live_end_page);
        root.addView(stub);

        AdInfo info = new AdInfo();
        info.advertiserInfo = new AdInfo.AdvertiserInfo();
        info.advertiserInfo.userName = "Anna Live";
        AdTemplate template = new AdTemplate();
        template.adInfoList = new ArrayList<>();
        template.adInfoList.add(info);
        page.mAdTemplate = template;

        LiveEndPage endPage = new LiveEndPage(page);
        endPage.inflate(root);
        endPage.bind(new RewardPageInfo(template));
        AdLiveEndResultData.AdLivePushEndInfo endInfo = new AdLiveEndResultData.AdLivePushEndInfo();
        // Counts arrive as display strings and are expected verbatim in the views, so "1.2w" stays
        // "1.2w".
        endInfo.mDisplayLikeUserCount = "1.2w";
        endInfo.mDisplayWatchingUserCount = "3456";
        endPage.bindEndInfo(page, endInfo, 0L);

        assertEquals("Anna Live", endPage.authorNameView.getText().toString());
        assertEquals("1.2w", endPage.likeCountView.getText().toString());
        assertEquals("3456", endPage.watchCountView.getText().toString());

        endPage.actionBtn.performClick();
        endPage.descBtn.performClick();
        // Both clicks carry clickType 2, areaType 1 and feedType 24; the action button reports
        // item type 38 and the description button reports 37, in the order clicked.
        assertEquals(List.of("2/38/1/24", "2/37/1/24"), page.clicks);
    }
}
