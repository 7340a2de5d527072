/*
 * Drives the payment code under Robolectric with a fresh PaymentContext and activity for each
 * test, recording every outcome as fail:code or paid:order in results. Pay calls that answer
 * asynchronously are awaited by polling results while idling the main looper. The cases are price
 * rounding under a comma-decimal locale, startPay without a pay app, AliPayHelper before and after
 * a package is installed, WXPayEntryActivity answers for PaymentManager's pending order, and the
 * coupon dialogs. tearDown resets the static PayTask answer and PaymentManager callback.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.ui.PayActivity2;
import com.sdk.globals.payment.wxapi.WXPayEntryActivity;
import com.sdk.payment.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Paying: no pay app or an unpaid answer fails the order and VIP stays off; only a test's paid answer succeeds. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {
    private final List<String> results = new ArrayList<>();
    private final OrderCallback recorder = new OrderCallback() {
        @Override public void onFail(int code, String message) { results.add("fail:" + code); }
        @Override public void onSuccess(String result, String orderNo) { results.add("paid:" + orderNo); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        // The context is a static singleton, so each field is reset here instead of being left
        // over from an earlier test.
        PaymentContext ctx = PaymentContext.Holder.INSTANCE;
        ctx.application = RuntimeEnvironment.getApplication();
        ctx.paymentConfig = new PaymentConfig.Builder().build();
        ctx.payCallback = new AppBaseComponent();
        ctx.userInfo = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PayTask.nextResult = null;
        PaymentManager.callback = null;
    }

    private void awaitResults(int count) throws InterruptedException {
        // Polls up to 200 times at 20 ms each, about 4 s at most, and stops early once count
        // outcomes have arrived. Callers then index into results, so a timeout surfaces as a
        // failed assertion or an index error.
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void priceRoundingReadsTheSameUnderACommaLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // Under the German locale any locale-based formatting would use a decimal comma; 9.5
            // must still come back as exactly 9.5.
            assertEquals(9.5f, AppUtils.roundToTwoDecimals(9.5f), 0f);
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void startPayWithoutThePayAppFails() {
        // The two calls differ only in the first parameter. Each fails with 305 at once, since
        // results is checked with no wait.
        PaymentFlowKt.startPay(activity, new TriggerPayParams(1, "1", "9.9", false, "", "test"), recorder);
        PaymentFlowKt.startPay(activity, new TriggerPayParams(2, "1", "9.9", false, "", "test"), recorder);
        assertEquals(List.of("fail:305", "fail:305"), results);
        assertFalse(UserStateManager.isVip());
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        // Before any package is installed, pay fails with 301 synchronously.
        AliPayHelper.pay(activity, "A1", "", recorder);
        assertEquals(List.of("fail:301"), results);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "";
        shadowOf(activity.getPackageManager()).installPackage(alipay);

        AliPayHelper.pay(activity, "A1", "{\"\":\"order\"}", recorder);
        awaitResults(2);
        // With no answer set on PayTask, the order fails with -1 and VIP stays off.
        assertEquals("fail:-1", results.get(1));
        assertFalse(UserStateManager.isVip());

        // Setting PayTask.nextResult before the call makes this order report as paid.
        PayTask.nextResult = Collections.singletonMap("", "");
        AliPayHelper.pay(activity, "A2", "{\"\":\"order\"}", recorder);
        awaitResults(3);
        assertEquals("paid:A2", results.get(2));
    }

    @Test
    public void weChatPayResultGoesToThePendingOrder() {
        WXPayEntryActivity entry = new WXPayEntryActivity();
        PayResp cancelled = new PayResp();
        // In call order, errCode -2 arrives as fail:-2, and errCode 0 arrives as paid for the
        // pendingOrderId W1.
        cancelled.errCode = -2;
        PaymentManager.callback = recorder;
        PaymentManager.pendingOrderId = "W1";
        entry.onResp(cancelled);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        assertEquals(List.of("fail:-2", "paid:W1"), results);
    }

    /** The red-package coupon: the countdown dialog shows the coupon for its interval, then hands on to the coupon
     *  dialog, whose button opens the pay page. */
    @Test
    public void couponCountdownHandsOnToTheCouponWhoseButtonOpensThePayPage() {
        PaymentContext.Holder.INSTANCE.paymentConfig.setRedPackageConfig(new RedPackageConfig()); // the server's: 2.0 after 60 s
        RedPackageCountDownDialog.show(activity);
        RedPackageCountDownDialog countdown = (RedPackageCountDownDialog) ShadowDialog.getLatestDialog();
        // A default RedPackageConfig gives the coupon text 2.0 on the countdown.
        assertEquals("2.0", countdown.couponText.getText().toString());
        // the countdown's start time, the coupon dialog's flags and the pay page's open count sit under one hidden
        // (empty) key, read as a Long, Booleans and an Int: each next reader starts from a fresh store
        activity.getSharedPreferences(StringDecoder.decode(""), 0).edit().clear().commit();
        // Sixty seconds of looper time runs the countdown out; the countdown closes and a
        // RedPackageDialog opens in its place.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(countdown.isShowing());
        RedPackageDialog coupon = (RedPackageDialog) ShadowDialog.getLatestDialog();
        assertEquals("You received a 2.0 coupon", coupon.couponsDescView.getText().toString());
        // Clears Preferences' store too before the click, so the pay page's open count starts
        // fresh; the click must close the coupon and start PayActivity2.
        Preferences.getInstance().prefs.edit().clear().commit();
        coupon.findViewById(R.id.voice_dialog_acuqire_red_package_use_tv).performClick();
        assertFalse(coupon.isShowing());
        assertEquals(PayActivity2.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
