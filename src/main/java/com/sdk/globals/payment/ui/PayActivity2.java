/*
 * Shows a membership purchase screen with plan prices and a choice of payment method, then builds
 * and submits the order. initViews looks up the views and onViewCreated wires their clicks.
 * initData reads the order number from the intent, asks the presenter for server config and
 * registers a result receiver. When config arrives, onConfigReceived binds the three plan views,
 * the payment-method rows and the carousels. startPay turns selectedPlan and payWay into a charge
 * amount and hands the order to PaymentFlowKt; its callback ends in onPaySuccess or onPayFail, and
 * both clear the shared paying flag.
 */
package com.sdk.globals.payment.ui;

import app.ads.core.AdCounter;
import app.ads.core.AppUtils;
import app.ads.core.BasePresenterActivity;
import app.ads.core.ActivityPresenter;
import app.ads.core.StringDecoder;
import app.ads.core.DelayedMessageScheduler;
import app.ads.core.PaymentFlowKt;
import app.ads.core.PaymentManager;
import app.ads.core.PayResultReceiver;
import app.ads.core.ScrollChangeListener;
import app.ads.core.ServerConfigCallback;
import app.ads.core.PayViewVisibilityUpdater;
import app.ads.core.NonVerticalLayoutManager;
import app.ads.core.MarkerFileDebugLog;
import app.ads.core.HorizontalLayoutManager;
import app.ads.core.ToastHelper;
import app.ads.core.PayActivityListener;
import app.ads.core.CommonTipsDialog;
import app.ads.core.PrefStore;
import app.ads.core.PaymentContext;
import app.ads.core.ServerConfigPresenter;
import app.ads.core.OrderCallback;
import app.ads.core.StateListener;
import app.ads.core.UserSessionManager;
import app.ads.core.UserStateManager;
import app.ads.core.StringBuilderUtils;
import app.ads.core.LoadingDialogManager;
import app.ads.core.LinkListener;
import app.ads.core.Preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sdk.globals.payment.adapter.VipFunctionAdapter;
import com.sdk.globals.payment.adapter.VipUserCommentAdapter;
import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RecentUserOpenVipConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.bean.UserCommentConfig;
import com.sdk.globals.payment.bean.VipUserFunctionConfig;
import com.sdk.globals.payment.ui.ve.PayOpenBtn;
import com.sdk.globals.payment.ui.ve.PayPriceView;
import com.sdk.payment.R;

import java.util.ArrayList;

/**
 * Payment activity — displays pricing plans, user comments, product features,
 * and payment method selection (WeChat / Alipay).
 */
public class PayActivity2 extends BasePresenterActivity
        implements ServerConfigCallback, View.OnClickListener {

    // ── layout views ─────────────────────────────────────────────────────────
    public VerticalTextview recentOpenAppText;
    public TextView privacyText;
    public RecyclerView commentRecycler;
    public RecyclerView functionRecycler;
    /**
     * priceView1 to priceView3 are bound to plan codes 1, 2 and 3 in onConfigReceived, and
     * clicking one sets selectedPlan to its code.
     */
    public PayPriceView priceView1;
    public PayPriceView priceView2;
    public PayPriceView priceView3;
    /**
     * All three open buttons lead to startPay through onClick, and refreshOpenButtons updates them
     * together.
     */
    public PayOpenBtn openBtnTop;
    public PayOpenBtn openBtnBottom;
    public PayOpenBtn openBtnFloat;

    /**
     * Clicks on the two row roots call selectPayWay with 1 or 2, and the icons inside them show
     * which one is chosen.
     */
    public RelativeLayout wxPayRoot;
    public ImageView wxPayIcon;
    public RelativeLayout aliPayRoot;
    public ImageView aliPayIcon;
    public TextView historyText;

    public View backView;
    public View privacyTopView;
    public View privacyBottomView;
    public TextView feeDescView;

    // ── state ─────────────────────────────────────────────────────────────────
    /** 1=WeChat  2=Alipay */
    public int payWay;

    /**
     * Set only in onConfigReceived; while it is false, handleBack closes the page without trying
     * the re-pay dialog.
     */
    public boolean configLoaded = false;

    /** Taken from the launch intent; falls back to a default value when empty */
    public String orderNo = "";

    /** 1-Lifetime  2-Annual/Yearly  3-Monthly */
    public int selectedPlan = 1;

    /** Guard against concurrent payment requests */
    public boolean paying = false;

    /**
     * Stays null until onConfigReceived runs; handleBack passes it to the re-pay dialog.
     */
    public ServerConfigInfo serverConfig;

    /** Registered in initData for two broadcast actions */
    public BroadcastReceiver payResultReceiver;

    // ── Activity lifecycle ────────────────────────────────────────────────────

    @Override
    public ActivityPresenter createPresenter() {
        // initData casts the presenter to ServerConfigPresenter, so changing the type created here
        // breaks that cast.
        return new ServerConfigPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_pay;
    }

    @Override
    public void onViewCreated() {
        // Every view used here is assigned in initViews, so initViews has to run before this
        // method or these calls throw NullPointerException.
        backView.setOnClickListener(this);
        openBtnFloat.setOnClickListener(this);
        openBtnBottom.setOnClickListener(this);
        openBtnTop.setOnClickListener(this);
        privacyBottomView.setOnClickListener(this);
        privacyTopView.setOnClickListener(this);
        historyText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and the next line replaces a null or
        // empty value.
        if (intent != null) orderNo = intent.getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(orderNo)) orderNo = StringDecoder.decode("");
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + orderNo);
        // Reports the order number the page opened with to the login callback.
        PaymentContext.Holder.INSTANCE.loginCallback.onValue(StringDecoder.decode(""), orderNo);

        // Config is requested only when paymentConfig holds a non-empty server config; otherwise
        // onConfigReceived never runs, the plan views stay unbound and configLoaded stays false.
        if (!TextUtils.isEmpty(PaymentContext.Holder.INSTANCE.paymentConfig.getServerConfig())) {
            ((ServerConfigPresenter) presenter).loadServerConfig();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        // Registered here and unregistered in onDestroy, so these two calls must stay paired.
        payResultReceiver = new PayResultReceiver(this);
        registerReceiver(payResultReceiver, filter);
    }

    @Override
    public void initViews() {
        recentOpenAppText = findViewById(R.id.pay_layout_recent_open_app_tv);
        privacyText       = findViewById(R.id.pay_layout_pay_vip_privacy_tv);
        commentRecycler   = findViewById(R.id.pay_layout_user_comment_rlv);
        functionRecycler  = findViewById(R.id.pay_layout_function_rlv);

        priceView1      = findViewById(R.id.pay_layout_price_view1);
        priceView2      = findViewById(R.id.pay_layout_price_view2);
        priceView3      = findViewById(R.id.pay_layout_price_view3);

        wxPayRoot       = findViewById(R.id.pay_layout_select_pay_way_wx_root);
        wxPayIcon       = findViewById(R.id.pay_layout_select_pay_way_wx_iv);
        aliPayRoot      = findViewById(R.id.pay_layout_select_pay_way_ali_root);
        aliPayIcon      = findViewById(R.id.pay_layout_select_pay_way_ali_iv);
        historyText     = findViewById(R.id.pay_activity_history_tv);

        feeDescView     = findViewById(R.id.pay_view_vip_open_fee_desc_tv);
        openBtnTop      = findViewById(R.id.pay_layout_open_btn_top);
        openBtnBottom   = findViewById(R.id.pay_layout_open_btn_bottom);
        openBtnFloat    = findViewById(R.id.pay_layout_open_btn_float);
        backView        = findViewById(R.id.pay_activity_back_iv);
        privacyTopView  = findViewById(R.id.pay_layout_open_privacy_tv_top);
        privacyBottomView = findViewById(R.id.pay_layout_open_privacy_tv_bottom);

        // When the guide flag is set, only the lifetime view is left on screen, matching the
        // limit-offers price that startPay charges for plan 1 in that state.
        if (UserStateManager.isGuideShown()) {
            priceView2.setVisibility(View.GONE);
            priceView3.setVisibility(View.GONE);
        }

        // Exactly one of the two close icons is made visible, picked by the same
        // isShowArrowBackImg flag that handleBack checks first.
        findViewById(PaymentContext.Holder.INSTANCE.paymentConfig.isShowArrowBackImg()
                ? R.id.pay_activity_close_arrow
                : R.id.pay_activity_close_cha)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between closing at once and showing the re-pay dialog; every close path except the
     * first two also sends event 4 to the event listener.
     */
    public final void handleBack() {
        if (!PaymentContext.Holder.INSTANCE.paymentConfig.isShowArrowBackImg()) {
            finish();
            return;
        }
        if (UserStateManager.isVip()) {
            finish();
            return;
        }

        // The dialog needs serverConfig, so without loaded config the page closes and reports
        // event 4.
        if (!configLoaded) {
            finish();
            LinkListener l = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
            if (l != null) l.onEvent(4);
            return;
        }

        // showRePayDialog returns whether a dialog appeared. onBegin closes the page like the
        // other exits. onEnd refreshes the lifetime price and each button for its own priceType,
        // then starts a payment for the current selectedPlan.
        boolean dialogShown = AdCounter.showRePayDialog(this, new StateListener() {
            @Override
            public void onBegin() {
                finish();
                LinkListener l = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
                if (l != null) l.onEvent(4);
            }

            @Override
            public void onEnd() {
                priceView1.refreshPrice();
                openBtnTop.updateForType(openBtnTop.priceType);
                openBtnFloat.updateForType(openBtnFloat.priceType);
                openBtnBottom.updateForType(openBtnBottom.priceType);
                startPay();
            }
        }, serverConfig);

        // If no dialog appears, the page closes here as if the user had dismissed it.
        if (!dialogShown) {
            finish();
            LinkListener l = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
            if (l != null) l.onEvent(4);
        }
    }

    /**
     * Starts the payment flow for the currently selected plan.
     * Performs coupon eligibility check and user-state validation before
     * delegating to {@link PaymentFlowKt#startPay}.
     */
    public final void startPay() {
        // A missing user aborts with a toast and sends the user to login before any price is
        // computed.
        if (PaymentContext.Holder.INSTANCE.userInfo == null) {
            ToastHelper.show(StringDecoder.decode(""));
            PaymentFlowKt.goToLogin();
            return;
        }
        // paying is set below just before the order request and cleared in onPaySuccess or
        // onPayFail, so taps during a request only show a toast.
        if (paying) {
            ToastHelper.show(StringDecoder.decode(""));
            return;
        }

        // The result is compared with the plan codes 1 to 3; a value of 1 ends the flow with a
        // toast and no order.
        int vipType = UserStateManager.getAppVersion();
        if (vipType == 1) {
            ToastHelper.show(StringDecoder.decode(""));
            return;
        }

        PriceConfig priceConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getPriceConfig();

        // current vip price (used to compute upgrade delta)
        float vipPrice = 0.0f;
        // vipPrice is the price of the plan the user already holds, so an upgrade charges only the
        // difference. Example: yearly at 98 over a monthly plan at 15 gives 83.
        if (vipType == 2) {
            vipPrice = priceConfig.getOneYearPrice();
        } else if (vipType == 3) {
            vipPrice = priceConfig.getOneMonthPrice();
        }

        float chargeAmount = 0.0f;
        float couponPrice  = 0.0f;
        boolean usedCoupon = false;
        String orderSuffix = null;

        // The plan 1 base price depends on the guide and notice flags, and only those two cases
        // add an order-number suffix.
        if (selectedPlan == 1) {
            if (UserStateManager.isGuideShown()) {
                chargeAmount = priceConfig.getLimitOffersPrices() - vipPrice;
                orderSuffix = StringDecoder.decode("");
            } else if (UserStateManager.isNoticeShown()) {
                chargeAmount = priceConfig.getJianLouPrices() - vipPrice;
                orderSuffix = StringDecoder.decode("");
            } else {
                // Example: constPrice 198 with vipType 2 and a yearly price of 98 gives a charge
                // of 100.
                chargeAmount = priceConfig.getConstPrice() - vipPrice;
            }
        } else if (selectedPlan == 2) {
            // Plans 2 and 3 are charged only when their price exceeds vipPrice; otherwise
            // chargeAmount stays 0 and the next check stops the flow.
            if (priceConfig.getOneYearPrice() > vipPrice) {
                chargeAmount = priceConfig.getOneYearPrice() - vipPrice;
            }
        } else if (selectedPlan == 3) {
            if (priceConfig.getOneMonthPrice() > vipPrice) {
                chargeAmount = priceConfig.getOneMonthPrice() - vipPrice;
            }
        }

        // A zero or negative amount places no order; only vipType 2 or 3 gets a toast, and any
        // other value returns silently.
        if (chargeAmount <= 0.0f) {
            if (vipType == 2) {
                ToastHelper.show(StringDecoder.decode(""));
            } else if (vipType == 3) {
                ToastHelper.show(StringDecoder.decode(""));
            }
            return;
        }

        RedPackageConfig redPackageConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig();
        // The coupon applies only while the first flag is set, the second is not, and the config
        // is not in show mode. onPaySuccess sets the second flag after a coupon payment, so a
        // coupon is consumed at most once.
        if (RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
            boolean firstUsed  = PrefStore.INSTANCE.getFirstFlag();
            boolean secondUsed = PrefStore.INSTANCE.getSecondFlag();
            if (firstUsed && !secondUsed && !RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig)) {
                couponPrice = RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig);
                chargeAmount -= couponPrice;
                // A coupon larger than the charge floors the amount at 0.1: a charge of 5 with a
                // coupon of 8 gives -3, then 0.1.
                if (chargeAmount < 0) chargeAmount = 0.1f;
                usedCoupon = true;
            }
        }

        // The rounded value is the one logged, sent to the server and reported on success.
        chargeAmount = AppUtils.roundToTwoDecimals(chargeAmount);

        // Final copies let the anonymous OrderCallback below capture the values.
        final float payAmount  = chargeAmount;
        final float saveAmount = couponPrice;

        // Set before the async request so a second tap is rejected by the paying check above.
        paying = true;
        LoadingDialogManager.Holder.INSTANCE.showDelayed(this, false, StringDecoder.decode(""));

        // Refills orderNo the same way initData does, in case it was emptied since.
        if (TextUtils.isEmpty(orderNo)) orderNo = StringDecoder.decode("");

        // Builds a debug log entry with the order number, pay way, plan, amount and coupon flag.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendString(builder, orderNo, "");
        StringBuilderUtils.appendInt(builder, payWay, "");
        MarkerFileDebugLog.appendToFile(builder.append(selectedPlan)
                .append(StringDecoder.decode("")).append(payAmount)
                .append(StringDecoder.decode("")).append(usedCoupon).toString());

        // The suffix goes only on the copy sent to the server, so the orderNo field never piles up
        // suffixes across attempts.
        String orderNoToSend = orderNo;
        if (!TextUtils.isEmpty(orderSuffix)) {
            orderNoToSend = StringBuilderUtils.concat(orderNo, orderSuffix);
        }

        // The plan code and amount are sent as strings, and payWay as the 1 or 2 code chosen by
        // selectPayWay.
        TriggerPayParams payParams = new TriggerPayParams(
                payWay,
                String.valueOf(selectedPlan),
                String.valueOf(payAmount),
                usedCoupon,
                StringDecoder.decode(""),
                orderNoToSend);

        // A final copy of usedCoupon so the success callback can tell onPaySuccess whether to
        // spend the coupon.
        final boolean finalUsedCoupon = usedCoupon;

        PaymentFlowKt.startPay(this, payParams, new OrderCallback() {
            @Override
            public void onFail(int code, String message) {
                onPayFail(PayActivity2.this, message);
            }

            @Override
            public void onSuccess(String productId, String orderNum) {
                onPaySuccess(PayActivity2.this,
                        finalUsedCoupon, orderNum, payAmount, saveAmount);
            }
        });
    }

    /**
     * Static handler called from the order callback with the activity passed in. It closes the
     * loading dialog, marks the coupon as spent, clears paying, updates the VIP type to the
     * purchased plan, broadcasts the result and uploads a history record.
     */
    public static void onPaySuccess(final PayActivity2 activity,
                                    final boolean usedCoupon,
                                    final String serverOrderNo,
                                    final float payAmount,
                                    final float saveAmount) {
        LoadingDialogManager.Holder.INSTANCE.dismissDelayed();
        if (usedCoupon) {
            // Setting the second flag makes the coupon check in startPay fail on later payments.
            PrefStore.INSTANCE.setSecondFlag();
        }
        activity.paying = false;
        ToastHelper.show(StringDecoder.decode(""));
        UserSessionManager.updateVipType(activity.selectedPlan);

        Intent vipIntent = new Intent(StringDecoder.decode(""));
        if (activity.payWay == 1) {
            vipIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            vipIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        vipIntent.putExtra(StringDecoder.decode(""), String.valueOf(payAmount));
        // setPackage limits delivery of the broadcast to receivers in this app's own package.
        vipIntent.setPackage(activity.getPackageName());
        activity.sendBroadcast(vipIntent);

        // retrieve cached order id, then clear it
        String orderId = AdCounter.getString(
                StringDecoder.decode("") + serverOrderNo, serverOrderNo);
        // The cached entry for this server order is read above and then overwritten with an empty
        // string so it is not reused.
        AdCounter.putString2(StringDecoder.decode("") + serverOrderNo, "");

        long nowMs = System.currentTimeMillis();
        // The record reads selectedPlan and payWay when the callback runs, so a plan or method
        // changed during the request is what gets recorded.
        AdCounter.uploadOrderHistory(new HistoryOrderListBean.HistoryOrderDetailBean(
                activity.selectedPlan, nowMs, activity.payWay, saveAmount, orderId, payAmount));

        // Puts the payment method back to WeChat after a success.
        activity.selectPayWay(1);
    }

    /**
     * Static, so the count is shared by every instance and lasts for the whole process.
     */
    public static int failCount = 0;

    public static void onPayFail(final PayActivity2 activity, final String errorMsg) {
        // Nothing is done once the activity is finishing, because the dialog below needs a live
        // activity.
        if (activity.isFinishing()) return;
        LoadingDialogManager.Holder.INSTANCE.dismissDelayed();
        activity.paying = false;

        // Passes the error text to the login callback; string concatenation with an empty string
        // turns a null message into the text "null".
        PaymentContext.Holder.INSTANCE.loginCallback.onValue(
                StringDecoder.decode(""), "" + errorMsg);

        if (failCount++ < 0) {
            ToastHelper.show(StringDecoder.decode("") + errorMsg);
        } else {
            // Shows the error in a tips dialog whose button listener is bound to this activity.
            CommonTipsDialog.show(activity,
                    StringDecoder.decode(""),
                    StringBuilderUtils.appendText("", new StringBuilder(), errorMsg),
                    "",
                    StringDecoder.decode(""),
                    new PayActivityListener(activity));
        }
    }

    /**
     * Screen size is cached on the first isViewVisible call; screenWidth being 0 marks it as not
     * yet read.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public long lastClickTime;

    /**
     * Returns the result of getLocalVisibleRect, which is true when any part of the view is
     * visible on screen.
     */
    public Boolean isViewVisible(Context context, View view) {
        if (screenWidth == 0) {
            Point displayMetrics = new Point(
                    context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            screenWidth = displayMetrics.x;
            screenHeight = new Point(
                    context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels).y;
        }

        Rect rect = new Rect(0, 0, screenWidth, screenHeight);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return view.getLocalVisibleRect(rect);
    }

    /**
     * Throttles visibility refreshes: a call within 100 ms of the last accepted one is dropped.
     * Calls at 0, 50 and 120 ms post updates only for 0 and 120.
     */
    public static void postRefresh(PayActivity2 activity) {
        long clickTime = System.currentTimeMillis();
        if (Math.abs(clickTime - activity.lastClickTime) >= 100) {
            activity.lastClickTime = clickTime;
            PaymentContext.Holder.INSTANCE.mainHandler.postDelayed(new PayViewVisibilityUpdater(activity), 100L);
        }
    }

    @Override
    public void onConfigReceived(ServerConfigInfo serverConfigInfo) {
        // Must be assigned first, because the later binds and sections read the field rather than
        // the parameter.
        this.serverConfig = serverConfigInfo;
        this.configLoaded  = true;

        // lifetime plan
        priceView1.bind(serverConfigInfo.getPriceConfig(), 1, true, price -> {
            // Each plan handler sets selectedPlan, highlights only its own view and refreshes the
            // buttons and fee text, so the three views act as a single choice.
            selectedPlan = 1;
            priceView1.updateSelectedState(true);
            priceView2.updateSelectedState(false);
            priceView3.updateSelectedState(false);
            refreshOpenButtons();
            feeDescView.setText(StringDecoder.decode(""));
        });

        // yearly plan
        priceView2.bind(serverConfig.getPriceConfig(), 2, false, price -> {
            selectedPlan = 2;
            priceView1.updateSelectedState(false);
            priceView2.updateSelectedState(true);
            priceView3.updateSelectedState(false);
            refreshOpenButtons();
            feeDescView.setText(StringDecoder.decode(""));
        });

        // monthly plan
        priceView3.bind(serverConfig.getPriceConfig(), 3, false, price -> {
            selectedPlan = 3;
            priceView1.updateSelectedState(false);
            priceView2.updateSelectedState(false);
            priceView3.updateSelectedState(true);
            refreshOpenButtons();
            feeDescView.setText(StringDecoder.decode(""));
        });

        // The bind flag marks only the lifetime view as selected at first, and the buttons follow
        // selectedPlan, which defaults to 1.
        feeDescView.setText(StringDecoder.decode(""));
        refreshOpenButtons();

        // payment-method buttons
        wxPayRoot.setOnClickListener(v -> selectPayWay(1));
        aliPayRoot.setOnClickListener(v -> selectPayWay(2));
        // WeChat is selected by default when the config arrives.
        selectPayWay(1);

        // "recently opened" carousel
        RecentUserOpenVipConfig recentConfig = serverConfig.getRecentUserOpenVipConfig();
        // The carousel is shown only for a non-null, non-empty list and is hidden otherwise.
        if (recentConfig != null
                && recentConfig.getList() != null && recentConfig.getList().size() != 0) {
            recentOpenAppText.setVisibility(View.VISIBLE);
            ArrayList<String> list = recentConfig.getList();
            recentOpenAppText.setTextList(list);
            recentOpenAppText.textSize = 11.0F;
            recentOpenAppText.direction = 1;
            recentOpenAppText.textColor = Color.BLACK;
            recentOpenAppText.setTextStillTime(3000L);
            recentOpenAppText.setAnimTime(300L);
            // Message 0 starts the scrolling; onDestroy sends message 1 to the same handler.
            if (recentOpenAppText.handler != null) {
                recentOpenAppText.handler.sendEmptyMessage(0);
            }
        } else {
            recentOpenAppText.setVisibility(View.GONE);
        }

        // user comments carousel
        UserCommentConfig commentConfig = serverConfig.getUserCommentConfig();
        VipUserCommentAdapter commentAdapter = new VipUserCommentAdapter(commentConfig.getCommentList());
        HorizontalLayoutManager lm = new HorizontalLayoutManager(this, this, RecyclerView.HORIZONTAL, false);
        commentRecycler.setLayoutManager(lm);
        // Comments scroll horizontally; the features below use a vertical list.
        commentRecycler.setAdapter(commentAdapter);

        // vip privacy text
        privacyText.setText(serverConfig.getCommonConfig().getVipPrivacyDesc());

        // feature list
        VipUserFunctionConfig functionConfig = serverConfig.getUserFunctionConfig();
        VipFunctionAdapter functionAdapter = new VipFunctionAdapter(functionConfig.getList());
        NonVerticalLayoutManager nvlm = new NonVerticalLayoutManager(this, this, RecyclerView.VERTICAL, false);
        functionRecycler.setLayoutManager(nvlm);
        functionRecycler.setAdapter(functionAdapter);

        // Called once per config delivery, after all sections are bound.
        PaymentManager.registerLifecycle();

        // View.setOnScrollChangeListener exists only from API 23, so older devices get no scroll
        // callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById(R.id.pay_layout_nsl).setOnScrollChangeListener(new ScrollChangeListener(this));
        }
    }

    /** Launches [PayActivity2] with the given value as its intent extra. */
    public static void launch(Context context, String orderNo) {
        // FLAG_ACTIVITY_NEW_TASK lets this run from a non-activity context such as an application
        // context.
        Intent intent = new Intent(context, PayActivity2.class);
        intent.putExtra(StringDecoder.decode(""), orderNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);

        // count how often the payment page has been opened
        Preferences prefs = Preferences.getInstance();
        int openCount = prefs.getInt(StringDecoder.decode(""), 0);
        // Read-then-write counter: a stored 4 becomes 5. Two launches at once can both read 4 and
        // lose a count.
        prefs.prefs.edit().putInt(StringDecoder.decode(""), openCount + 1).apply();
    }

    /**
     * Visually selects one of the two payment methods and stores the choice.
     *
     * @param payMethod 1=WeChat, 2=Alipay
     */
    public final void selectPayWay(int payMethod) {
        // payWay is stored for any value, but the icons change only for 1 or 2.
        payWay = payMethod;
        if (payMethod == 1) {
            wxPayIcon.setImageResource(R.drawable.pay_vip_select_pay_way_selected2);
            aliPayIcon.setImageResource(R.drawable.pay_shape_vip_select_pay_way_not_select);
        } else if (payMethod == 2) {
            aliPayIcon.setImageResource(R.drawable.pay_vip_select_pay_way_selected2);
            wxPayIcon.setImageResource(R.drawable.pay_shape_vip_select_pay_way_not_select);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the carousel started in onConfigReceived, cancels the pending message 1008 and
        // unregisters the receiver from initData.
        if (recentOpenAppText.handler != null) {
            recentOpenAppText.handler.sendEmptyMessage(1);
        }
        DelayedMessageScheduler.Holder.INSTANCE.cancel(1008);
        unregisterReceiver(payResultReceiver);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The back arrow follows the same path as the system back key.
        if (id == R.id.pay_activity_back_iv) {
            handleBack();

        } else if (id == R.id.pay_layout_open_btn_top
                || id == R.id.pay_layout_open_btn_bottom
                || id == R.id.pay_layout_open_btn_float) {
            startPay();

        } else if (id == R.id.pay_layout_open_privacy_tv_bottom
                || id == R.id.pay_layout_open_privacy_tv_top) {
            LinkListener l = PaymentContext.Holder.INSTANCE.paymentConfig.getEventListener();
            // Either privacy link sends event 3; leaving the page sends event 4.
            if (l != null) l.onEvent(3);

        } else if (id == R.id.pay_activity_history_tv) {
            PayHistoryActivity.start(this);
        }
    }

    /**
     * Sets all three buttons from selectedPlan, whereas onEnd in handleBack refreshes each button
     * for its own priceType.
     */
    public final void refreshOpenButtons() {
        openBtnTop.updateForType(selectedPlan);
        openBtnBottom.updateForType(selectedPlan);
        openBtnFloat.updateForType(selectedPlan);
    }

    @Override
    public void onBackPressed() {
        // Overrides the default finish so back presses can show the re-pay dialog.
        handleBack();
    }
}
