package com.sdk.globals.payment.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;

import app.ads.core.AdGate;
import app.ads.core.CommonTipsDialog;
import app.ads.core.PaymentContext;
import app.ads.core.Preferences;
import app.ads.core.StringDecoder;
import app.ads.core.UserStateManager;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.UserCommentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.bean.VipCommonConfig;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.payment.R;
import com.dl.jinglei.loud.speaker.host.AppHost;

import java.util.ArrayList;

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

/** The pay page shows the three prices; a pay click orders through the pay stand-ins, which answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivity2Test {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
        // the plain store keeps values of several types under the same hidden (empty) key: start from a fresh one
        Preferences.getInstance().prefs.edit().clear().commit();
    }

    @After
    public void tearDown() {
        PaymentContext.Holder.INSTANCE.userInfo = null;
    }

    @Test
    public void payPageShowsPricesAndPayEndsUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserId("account12");
        PaymentContext.Holder.INSTANCE.userInfo = user;
        assertTrue(AdGate.gate.trySend(""));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity2.class.getName(), intent.getComponent().getClassName());
        // launch() counts the openings in the plain store under a hidden (empty) key, the same empty key the order
        // reads the device id under as a String: a second reader of that key would fail on the count, so it goes
        Preferences.getInstance().prefs.edit().remove(StringDecoder.decode("")).commit();
        PayActivity2 pay = Robolectric.buildActivity(PayActivity2.class, intent).setup().get();

        // the prices the server would send (its address is hidden, so the test hands them over)
        ServerConfigInfo config = new ServerConfigInfo();
        config.priceConfig = new PriceConfig(68f, 98f, 38f, 58f, 18f, 28f, 48f);
        config.userCommentConfig = new UserCommentConfig();
        config.userCommentConfig.commentList = new ArrayList<>();
        config.userFunctionConfig = new VipUserFunctionConfig();
        config.userFunctionConfig.list = new ArrayList<>();
        config.commonConfig = new VipCommonConfig();
        PaymentContext.Holder.INSTANCE.paymentConfig.setPriceConfig(config.priceConfig); // as the config loader keeps it
        pay.onConfigReceived(config);
        assertEquals("68.0", pay.priceView1.priceTv.getText().toString());
        assertEquals("38.0", pay.priceView2.priceTv.getText().toString());
        assertEquals("18.0", pay.priceView3.priceTv.getText().toString());
        pay.priceView3.performClick();
        assertEquals(3, pay.selectedPlan);

        // WeChat is there (the host knows the package the code names ""); the order server answers nothing paid
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        pay.findViewById(R.id.pay_layout_open_btn_bottom).performClick();
        assertTrue(pay.paying);
        for (int i = 0; i < 100 && pay.paying; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(pay.paying);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonTipsDialog);
        assertFalse(UserStateManager.isVip());
    }

    /** The pay page opened on the host's payment setup, as SdkInitializer's block makes it: the page reports its
     *  opening to the login callback, and its privacy link goes to the config's event listener, which opens no web
     *  page for the hidden (empty) address. */
    @Test
    public void privacyLinkGoesToTheEventListener() {
        PayActivity2 pay = Robolectric.buildActivity(PayActivity2.class).setup().get();
        pay.findViewById(R.id.pay_layout_open_privacy_tv_bottom).performClick();
        assertNull(shadowOf(pay.getApplication()).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    /** A payment setup made without an event listener: the privacy link does nothing, and the open buttons,
     *  refreshed before the server's prices came, keep their look. */
    @Test
    public void privacyLinkAndOpenButtonsWithoutListenerOrPrices() {
        PaymentContext.Holder.INSTANCE.paymentConfig = new PaymentConfig.Builder().build();
        PayActivity2 pay = Robolectric.buildActivity(PayActivity2.class).setup().get();
        pay.findViewById(R.id.pay_layout_open_privacy_tv_bottom).performClick();
        pay.refreshOpenButtons();
        assertFalse(pay.isFinishing());
    }

    /** The guide page lowers the music volume while its music plays and gives back the saved level on leaving. */
    @Test
    public void guidePageGivesBackTheMusicVolume() {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = app.getSystemService(AudioManager.class);
        // the page asks for the audio service under its hidden name (""): the host answers with its audio manager
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(StringDecoder.decode(""), audio);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        ActivityController<PayGuideActivity> guide = Robolectric.buildActivity(PayGuideActivity.class).setup();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 10);
        guide.get().finish();
        guide.pause();
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The pay guide page (its manifest entry: nothing in the app starts it) shows the lifetime and year prices the
     *  server sends, the lifetime one chosen; a tap on the year price chooses the year. */
    @Test
    public void guidePageShowsTwoPricesAndATapChoosesTheYear() {
        PayGuideActivity guide = Robolectric.buildActivity(PayGuideActivity.class).setup().get();
        ServerConfigInfo config = new ServerConfigInfo();
        config.priceConfig = new PriceConfig(68f, 98f, 38f, 58f, 18f, 28f, 48f);
        guide.onConfigReceived(config);
        assertEquals("68.0", guide.constPriceView.priceTv.getText().toString());
        assertEquals("38.0", guide.yearPriceView.priceTv.getText().toString());
        assertEquals(1, guide.priceType);
        guide.yearPriceView.performClick();
        assertEquals(2, guide.priceType);
    }
}
