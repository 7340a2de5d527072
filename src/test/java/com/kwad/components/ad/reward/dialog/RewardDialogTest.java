/*
 * Tests that RewardDialog shows only one dialog at a time on a reward page built by rewardPage.
 * The static currentInstance makes a second show return null while a dialog is up, and
 * resetShownDialog clears it after each test. The first test also sends a bridge call through the
 * DialogEventHandler to the presenter's dialogEventListener and checks that the dismiss callback
 * fires exactly once. The second test checks that nothing shows over a finishing activity.
 */
package com.kwad.components.ad.reward.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.event.DialogEvent;
import com.kwad.components.ad.reward.event.DialogEventHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardDialogTest {
    /**
     * Callback passed to handleJsCall; its results are not inspected, so both methods do nothing.
     */
    private static final JsCallback IGNORED = new JsCallback() {
        @Override
        public void onSuccess(JsonModel data) { }

        @Override
        public void onError(int code, String message) { }
    };

    @After
    public void resetShownDialog() {
        // currentInstance is static, so a dialog left over from one test would make show return
        // null in the next.
        RewardDialog.currentInstance = null;
    }

    /**
     * Builds a presenter whose template holds a single empty AdInfo, the only ad data the dialog
     * is given here.
     */
    private static RewardPresenter rewardPage() {
        RewardPresenter presenter = new RewardPresenter();
        presenter.mAdTemplate = new AdTemplate();
        presenter.mAdTemplate.adInfoList = new ArrayList<>();
        presenter.mAdTemplate.adInfoList.add(new AdInfo());
        return presenter;
    }

    @Test
    public void showsOnceAndPassesThePagesEventToTheRewardPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardPresenter presenter = rewardPage();
        List<DialogEvent> events = new ArrayList<>();
        presenter.dialogEventListener = events::add;
        // A one-element array lets the lambda change the count, since a captured local must be
        // effectively final.
        int[] dismissed = {0};

        // Passes the presenter, the host activity, a duration of 5000 ms (read back from
        // dataProvider below), a dismiss listener and null.
        RewardDialog dialog = RewardDialog.show(presenter, activity, 5000L, d -> dismissed[0]++, null);
        // Idles the main looper so any posted show work has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(dialog);
        assertTrue(RewardDialog.isShowing());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(5000L, dialog.dataProvider.duration);
        // a second dialog is refused while this one shows
        assertNull(RewardDialog.show(presenter, activity, 1000L, null, null));

        // the dialog page's button reports through its bridge handler
        for (JsHandler handler : dialog.jsHandlers.getHandlers()) {
            // Only DialogEventHandler instances are called; other registered handlers are skipped,
            // so exactly one event is expected.
            if (handler instanceof DialogEventHandler) {
                handler.handleJsCall("{}", IGNORED);
            }
        }
        assertEquals(1, events.size());

        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dismissed[0]);
        assertFalse(RewardDialog.isShowing());
    }

    @Test
    public void isNotShownOverAFinishingActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // finish marks the activity as finishing while it is still created, so show has to refuse
        // it because of that state.
        activity.finish();
        assertNull(RewardDialog.show(rewardPage(), activity, 5000L, null, null));
        assertFalse(RewardDialog.isShowing());
    }
}
