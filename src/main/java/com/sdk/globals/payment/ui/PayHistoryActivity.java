/*
 * Order history screen. initData shows loading through the ModelWrapper presenter and requests the
 * user's order list from a URL built from the configured cosHost and the user id, with
 * OrderListCallback decoding the response into HistoryOrderListBean. onHistoryOrderLoaded shows a
 * toast for a missing or empty list and otherwise fills a vertical RecyclerView. start checks for
 * a logged-in user and opens login instead when there is none.
 */
package com.sdk.globals.payment.ui;

import app.ads.core.BasePresenterActivity;
import app.ads.core.ActivityPresenter;
import app.ads.core.StringDecoder;
import app.ads.core.RequestSender;
import app.ads.core.PaymentFlowKt;
import app.ads.core.OrderHistoryListener;
import app.ads.core.ToastHelper;
import app.ads.core.OrderListCallback;
import app.ads.core.PaymentContext;
import app.ads.core.ModelWrapper;
import app.ads.core.StringBuilderUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.globals.payment.adapter.HistoryOrderAdapter;
import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.payment.R;

/**
 * 历史订单Activity
 */
public class PayHistoryActivity extends BasePresenterActivity implements OrderHistoryListener, View.OnClickListener {


    public View backView;
    public RecyclerView historyList;

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_pay_history;
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ModelWrapper(this);
    }

    @Override
    public void onViewCreated() {
        backView.setOnClickListener(this);

    }

    @Override
    public void initViews() {
        backView = findViewById(R.id.pay_history_activity_back_iv);
        historyList = findViewById(R.id.pay_history_rlv);
    }

    @Override
    public void initData() {
        ModelWrapper modelWrapper = (ModelWrapper) presenter;
        // Loading is shown only while the wrapper reports itself alive.
        if (modelWrapper.isAlive()) {
            modelWrapper.host.showLoading(true);
        }
        String cosHost = PaymentContext.SingletonHolder.instance.paymentConfig.getCosHost();
        // getUserInfo is dereferenced directly, so this screen needs the logged-in user that start
        // checks for.
        String userId = PaymentFlowKt.getUserInfo().getUserId();
        RequestSender.SingletonHolder.INSTANCE.send(
                StringBuilderUtils.appendAndBuild("", StringBuilderUtils.builderOf(cosHost), userId), null,
                new OrderListCallback(modelWrapper), HistoryOrderListBean.class, true);

    }

    @Override
    public void onHistoryOrderLoaded(HistoryOrderListBean orders) {
        // Null bean, null list and empty list all end in the same toast, leaving the list unset.
        if (orders == null || orders.getList() == null || orders.getList().size() == 0) {

            ToastHelper.showLong(StringDecoder.decode(""));
            return;
        }

        HistoryOrderAdapter adapter = new HistoryOrderAdapter(orders.getList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        historyList.setLayoutManager(layoutManager);
        historyList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.pay_history_activity_back_iv) {
            finish();
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch the screen, and NO_ANIMATION
     * suppresses the transition.
     */
    public static void start(Context context) {
        if (PaymentContext.SingletonHolder.instance.userInfo == null) {
            ToastHelper.show(StringDecoder.decode(""));
            PaymentFlowKt.goToLogin();
            return;
        }

        Intent intent = new Intent(context, PayHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
