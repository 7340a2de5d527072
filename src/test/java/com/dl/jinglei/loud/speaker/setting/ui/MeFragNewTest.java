package com.dl.jinglei.loud.speaker.setting.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ads.core.AdConfig;
import app.ads.core.AdConfigProvider;
import app.ads.core.AppInstance;
import app.ads.core.CommonTipsDialog;
import app.ads.core.MeAdListener;
import app.ads.core.PaymentContext;
import app.ads.core.Preferences;
import app.ads.core.ScoreGuideDialog;
import app.ads.core.ServerConfigManager;
import app.ads.core.SlotCache;
import app.ads.core.SlotState;
import app.ads.core.SpStore;
import app.ads.core.StringDecoder;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;
import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity;
import com.dl.jinglei.loud.speaker.ui.act.HelpActivity;
import com.dl.jinglei.loud.speaker.ui.act.MainActivity;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.ui.LoginActivity;
import com.dl.jinglei.loud.speaker.host.AppHost;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

/** The Me page, opened from the home screen: each entry opens its page or dialog; the login state binds on resume. */
@RunWith(RobolectricTestRunner.class)
public class MeFragNewTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
        PaymentContext.Holder.INSTANCE.userInfo = null; // signed out
        // the plain store keeps values of several types under the same hidden (empty) key: start from a fresh one
        Preferences.getInstance().prefs.edit().clear().commit();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        PaymentContext.Holder.INSTANCE.userInfo = null;
        // the toggle's (hidden) pref name and key are the ones the plain key-value store reads ints under
        SpStore.Holder.instance.prefs(app, AppInstance.DEFAULT_TAG).edit().remove(StringDecoder.decode("")).commit();
        Preferences.getInstance().prefs.edit().remove(StringDecoder.decode("")).commit();
    }

    /** Home screen -> Me entry: FragPageActivity page 3; the host answers the service the code names "" with {@code service}. */
    private ActivityController<FragPageActivity> mePage(Object service) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getHomeFragment().requireView().findViewById(R.id.ld_frag_home_mine_entrance).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FragPageActivity.class.getName(), intent.getComponent().getClassName());
        ShadowContextImpl appContext = Shadow.extract(app.getBaseContext());
        appContext.setSystemService(StringDecoder.decode(""), service);
        return Robolectric.buildActivity(FragPageActivity.class, intent);
    }

    private MeFragNew openMePage(Object service) {
        FragPageActivity page = mePage(service).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (MeFragNew) page.currentFragment;
    }

    private String clickAndGetStarted(MeFragNew me, int id) {
        me.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirPagesAndDialogs() {
        MeFragNew me = openMePage(app.getSystemService(WindowManager.class));
        assertEquals(FeedBackActivity.class.getName(), clickAndGetStarted(me, R.id.app_mime_tab_feed_back));
        assertEquals(ComplainReportActivity.class.getName(), clickAndGetStarted(me, R.id.app_mime_tab_tousu));
        assertEquals(AboutUsActivity.class.getName(), clickAndGetStarted(me, R.id.voice_mime_tab_about_us));
        assertEquals(SettingActivity.class.getName(), clickAndGetStarted(me, R.id.voice_mime_tab_setting));
        assertEquals(HelpActivity.class.getName(), clickAndGetStarted(me, R.id.app_mime_tab_help));
        // not signed in: the VIP entry asks for a login first
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(me, R.id.me_frag_item_vip_root_bg));

        me.requireView().findViewById(R.id.voice_mime_tab_score).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreGuideDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        me.requireView().findViewById(R.id.voice_mime_tab_ad_recommend).performClick();
        CommonTipsDialog tips = (CommonTipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(app.getString(R.string.ad_recommend), tips.contentText.getText().toString());
    }

    @Test
    public void adToggleIsStoredAndLoginStateBindsOnResume() {
        MeFragNew me = openMePage(app.getSystemService(WindowManager.class));
        View root = me.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.me_frag_not_login_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.me_frag_login_view).getVisibility());

        UserInfo user = new UserInfo();
        user.setUserId("account12");
        PaymentContext.Holder.INSTANCE.userInfo = user;
        me.onResume();
        assertEquals(View.VISIBLE, root.findViewById(R.id.me_frag_login_view).getVisibility());
        assertEquals("account12", ((TextView) root.findViewById(R.id.frag_me_account)).getText().toString());

        // the user id is copied to the clipboard the code names ""
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(StringDecoder.decode(""), clipboard);
        root.findViewById(R.id.me_frag_login_view).performClick();
        assertEquals("account12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ToggleButton toggle = root.findViewById(R.id.frag_me_ad_recommend_tb);
        boolean before = toggle.checked;
        // the host draws the toggle, which ends its setting animation; then the finger comes down on it
        toggle.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        long t = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(!before, SpStore.Holder.instance.getBoolean(app, AppInstance.DEFAULT_TAG, StringDecoder.decode(""), true));
        me.onResume();
        assertEquals(!before, toggle.checked);
    }

    /** With the ad gate open (the server config closes another channel), the page asks the registered ad loader for
     *  its native ad; with no ad config the request fails and the ad container is hidden. */
    @Test
    public void adGateOpenLoadsTheNativeAdThroughTheRegisteredLoader() {
        ServerCommonConfig server = new ServerCommonConfig();
        server.adCloseChannelList = new ArrayList<>(Collections.singletonList("closed"));
        ServerConfigManager.config = server;
        try {
            // made, not resumed: the page's visit counter (an int) and its ad toggle (a boolean) stand under the
            // same hidden key "" in one store here, so the resume's read of the toggle would meet the count
            FragPageActivity page = mePage(app.getSystemService(WindowManager.class)).create().start().get();
            shadowOf(Looper.getMainLooper()).idle();
            View ad = ((MeFragNew) page.currentFragment).requireView().findViewById(R.id.me_frag_ad_container);
            assertEquals(View.GONE, ad.getVisibility());
        } finally {
            ServerConfigManager.config = null;
        }
    }

    /** The page is left while its native ad loads: the load's error then finds no ad container and changes nothing. */
    @Test
    public void adErrorAfterThePageIsLeftFindsNoContainer() {
        ActivityController<FragPageActivity> controller = mePage(app.getSystemService(WindowManager.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MeFragNew me = (MeFragNew) controller.get().currentFragment;
        controller.pause().stop().destroy();
        assertNull(me.findCachedView(R.id.me_frag_ad_container));
        new MeAdListener(me, SystemClock.uptimeMillis()).onError("timeout");
    }

    /** A sequential native slot of two sources, new to the page (its cursor starts at 2): the cursor is kept inside
     *  the chain, so the chain starts at its first source. */
    @Test
    public void sequentialSlotOfTwoSourcesKeepsItsCursorInsideTheChain() throws Exception {
        ServerCommonConfig server = new ServerCommonConfig();
        server.adCloseChannelList = new ArrayList<>(Collections.singletonList("closed"));
        ServerConfigManager.config = server;
        AdConfig config = new AdConfig();
        AdConfig.SlotConfig slot = new AdConfig.SlotConfig();
        slot.slotId = StringDecoder.decode("");
        slot.isSlotEnable = true;
        slot.loadStrategy = 2;
        slot.mSequenceFlow = new ArrayList<>();
        slot.mSequenceFlow.add(new AdConfig.AdUnit());
        slot.mSequenceFlow.add(new AdConfig.AdUnit());
        config.mSlots = Collections.singletonList(slot);
        Field latest = AdConfigProvider.class.getDeclaredField("latestConfig");
        latest.setAccessible(true);
        latest.set(null, config);
        SlotState fresh = new SlotState();
        fresh.slotId = slot.slotId;
        fresh.flowSize = 2;
        fresh.cursor = 2;
        SlotCache.instance.put(slot.slotId, fresh);
        MeFragNew.lastLoadTime = 0;
        try {
            mePage(app.getSystemService(WindowManager.class)).create().start().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, SlotCache.instance.get(slot.slotId).cursor);
        } finally {
            latest.set(null, null);
            ServerConfigManager.config = null;
        }
    }
}
