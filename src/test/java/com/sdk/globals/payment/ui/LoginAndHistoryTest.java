/*
 * Drives LoginActivity and PayHistoryActivity under Robolectric. Before each test, the
 * PaymentContext singleton is filled with the Robolectric application, a payment config with quick
 * login off, a pay callback, and no signed-in user. The login test swaps the activity's presenter
 * to record which accounts reach fetchVipInfo. The history test starts the history page before and
 * after setting a user, then passes one order to the page's loaded callback.
 */
package com.sdk.globals.payment.ui;

import com.dl.jinglei.loud.speaker.host.AppHost;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;


import app.ads.core.AppBaseComponent;
import app.ads.core.PaymentContext;
import app.ads.core.WxLoginPresenter;

import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.payment.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login checks the account's length before asking the server; pay history needs a login and lists the orders. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndHistoryTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // PaymentContext is a shared singleton, so every field the pages read is set again here.
        // userInfo is cleared, so a user signed in by one test does not carry into the next.
        PaymentContext ctx = PaymentContext.Holder.INSTANCE;
        ctx.application = app;
        ctx.paymentConfig = new PaymentConfig.Builder().isQuickLogin(false).build();
        ctx.payCallback = new AppBaseComponent();
        ctx.userInfo = null;
    }

    @Test
    public void loginRefusesATooShortAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> asked = new ArrayList<>();
        // The presenter is swapped after setup, so a click records the account instead of sending
        // a request.
        login.presenter = new WxLoginPresenter(login) {
            @Override public void fetchVipInfo(String userId, String vipPwd) { asked.add(userId); }
        };
        // The agreement box is ticked, so that only the account's length decides whether the
        // request goes out.
        login.agreeCheckBox.setChecked(true);
        // "short" has 5 characters and must be refused; "account12" has 9 and must pass, with the
        // same password both times.
        login.accountEditText.setText("short");
        login.pwdEditText.setText("password1");
        login.findViewById(R.id.login_btn_login).performClick();
        assertTrue(asked.isEmpty());
        login.accountEditText.setText("account12");
        login.pwdEditText.setText("password1");
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals(List.of("account12"), asked);
    }

    @Test
    public void payHistoryNeedsLoginAndListsOrders() {
        // With no user signed in, start() must open LoginActivity instead of the history page.
        PayHistoryActivity.start(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        UserInfo user = new UserInfo();
        user.setUserId("account12");
        PaymentContext.Holder.INSTANCE.userInfo = user;
        PayHistoryActivity.start(app);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(PayHistoryActivity.class.getName(), next.getComponent().getClassName());

        // The history page is built from the intent that start() produced, so it gets the same
        // extras a real start would.
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class, next).setup().get();
        HistoryOrderListBean orders = new HistoryOrderListBean();
        ArrayList<HistoryOrderListBean.HistoryOrderDetailBean> list = new ArrayList<>();
        // One order with made-up values. After the loaded callback, the adapter must hold exactly
        // one item.
        list.add(new HistoryOrderListBean.HistoryOrderDetailBean(1, 1700000000000L, 1, 9.9f, "A1", 9.9f));
        orders.setList(list);
        history.onHistoryOrderLoaded(orders);
        assertEquals(1, history.historyList.getAdapter().getItemCount());
    }
}
