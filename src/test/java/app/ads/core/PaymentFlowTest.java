package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        for (int i = 0; i < 200 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startPayWithoutThePayAppFails() {
        PaymentFlowKt.startPay(activity, new TriggerPayParams(1, "1", "9.9", false, "", "test"), recorder);
        PaymentFlowKt.startPay(activity, new TriggerPayParams(2, "1", "9.9", false, "", "test"), recorder);
        assertEquals(List.of("fail:305", "fail:305"), results);
        assertFalse(UserStateManager.isVip());
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        AliPayHelper.pay(activity, "A1", "", recorder);
        assertEquals(List.of("fail:301"), results);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "";
        shadowOf(activity.getPackageManager()).installPackage(alipay);

        AliPayHelper.pay(activity, "A1", "{\"\":\"order\"}", recorder);
        awaitResults(2);
        assertEquals("fail:-1", results.get(1));
        assertFalse(UserStateManager.isVip());

        PayTask.nextResult = Collections.singletonMap("", "");
        AliPayHelper.pay(activity, "A2", "{\"\":\"order\"}", recorder);
        awaitResults(3);
        assertEquals("paid:A2", results.get(2));
    }

    @Test
    public void weChatPayResultGoesToThePendingOrder() {
        WXPayEntryActivity entry = new WXPayEntryActivity();
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        PaymentManager.callback = recorder;
        PaymentManager.pendingOrderId = "W1";
        entry.onResp(cancelled);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        assertEquals(List.of("fail:-2", "paid:W1"), results);
    }
}
