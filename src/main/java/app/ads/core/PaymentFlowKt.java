/*
 * Static payment entry points, each reading shared state from the ContextHolder singleton: the
 * stored UserInfo, application context, payment config and pay callback. getUserInfo and
 * getVipType query the user, goToLogin and openPayPage launch activities, and checkVip reports
 * through an AdEventCallback. startPay checks the pay method, generates a random order number,
 * assembles CreateOrderParams and posts them to the create-order URL. The response goes to a
 * CreateOrderCallback wrapping a ChainedCallback built from the pay way, the activity and a
 * ResultCallbackWrapper of the order number and HelpCallback. startPay also resets and sets static
 * PaymentManager fields.
 */
package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.CreateOrderParams;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.bean.UserInfo;
import com.sdk.globals.payment.ui.LoginActivity;
import com.sdk.globals.payment.ui.PayActivity2;

import java.security.SecureRandom;
import java.util.Random;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentFlowKt {

    /**
     * 获取用户信息
     */
    @JvmStatic
    @Nullable
    public static final UserInfo getUserInfo() {
        // Guards against a missing ContextHolder singleton before its userInfo is read; the result
        // is null when no user is stored.
        Preconditions.checkState(ContextHolder.SingletonHolder.INSTANCE, StringDecoder.decode(""));
        UserInfo userInfo = ContextHolder.SingletonHolder.INSTANCE.userInfo;
        return userInfo;
    }

    /**
     * 获取用户vip类型
     */
    @JvmStatic
    public static final int getVipType() {
        Preconditions.checkState(ContextHolder.SingletonHolder.INSTANCE, StringDecoder.decode(""));
        UserInfo userInfo = ContextHolder.SingletonHolder.INSTANCE.userInfo;
        // No user, or a user without VIP info, yields 0 rather than an error.
        if (userInfo == null || userInfo.getVipInfo() == null) {
            return 0;
        }

        UserInfo.VipInfo vipInfo = userInfo.getVipInfo();
        Preconditions.checkState(vipInfo, StringDecoder.decode(""));
        return vipInfo.getVipType();
    }

    /**
     * 统一登录
     */
    @JvmStatic
    public static final void goToLogin() {
        // When a user is already stored nothing happens; otherwise LoginActivity is started from
        // the application context, not from an Activity.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return;
        }

        Preconditions.checkState(ContextHolder.SingletonHolder.INSTANCE, StringDecoder.decode(""));
        LoginActivity.start(ContextHolder.SingletonHolder.INSTANCE.application);
    }

    @JvmStatic
    public static final void checkVip(@Nullable final AdEventCallback cb) {
        Preconditions.checkState(ContextHolder.SingletonHolder.INSTANCE, StringDecoder.decode(""));
        final ContextHolder contextHolder = ContextHolder.SingletonHolder.INSTANCE;
        UserInfo userInfo = contextHolder.userInfo;
        // Without a stored user, the callback (if any) gets onFailure and nothing else runs.
        if (userInfo == null) {
            if (cb != null) {
                cb.onFailure(StringDecoder.decode(""));
            }
            return;
        }

        // With a user present the order is clearUser, then onSuccess, then notifyForeground, so
        // the callback runs after the session call and before the foreground notice.
        UserSessionManager.clearUser();

        if (cb != null) {
            cb.onSuccess();
        }

        UserStateManager.notifyForeground();
    }

    @JvmStatic
    public static final void openPayPage(@NotNull String orderNo) {
        Preconditions.checkNotNullArgument(orderNo, StringDecoder.decode(""));
        Preconditions.checkState(ContextHolder.SingletonHolder.INSTANCE, StringDecoder.decode(""));
        PayActivity2.launch(ContextHolder.SingletonHolder.INSTANCE.application, orderNo);
    }


    /**
     * 发起支付
     */
    @JvmStatic
    public static final void startPay(
            @NotNull Activity activity,
            @NotNull final TriggerPayParams params,
            @NotNull final HelpCallback hc) {

        Preconditions.checkNotNullArgument(activity, StringDecoder.decode(""));
        Preconditions.checkNotNullArgument(params, StringDecoder.decode(""));
        Preconditions.checkNotNullArgument(hc, StringDecoder.decode(""));

        Preconditions.checkNotNullArgument(activity, StringDecoder.decode(""));
        Preconditions.checkNotNullArgument(params, StringDecoder.decode(""));
        Preconditions.checkNotNullArgument(hc, StringDecoder.decode(""));

        String productId = params.getProductId();
        String remarkId = params.getPrice();
        int payWay = params.getPayWay();
        String remark = params.getRemark();
        String from = params.getFrom();

        // These static PaymentManager fields are cleared at the start of every attempt so values
        // from an earlier order don't carry over. dialogEnabled is set false on the failure paths
        // below and true once an order number exists.
        PaymentManager.pendingOrderId = null;
        PaymentManager.loadingDialog = null;
        PaymentManager.callback = null;

        // payWay 1 and 2 each need an installed app, checked through AdCounter. If it is missing,
        // the HelpCallback gets code 305 and no order is created. Other payWay values skip this
        // check.
        if (payWay == 1 && !AdCounter.isPackageInstalled(ContextHolder.SingletonHolder.INSTANCE.application)) {
            PaymentManager.dialogEnabled = false;
            hc.onFail(305, StringDecoder.decode(""));
            return;
        } else if (payWay == 2 && !AdCounter.isAppInstalled(ContextHolder.SingletonHolder.INSTANCE.application)) {
            PaymentManager.dialogEnabled = false;
            hc.onFail(305, StringDecoder.decode(""));
            return;
        }

        // 生成订单号
        StringBuilder orderNoBuilder = new StringBuilder();
        Random random = new SecureRandom();
        // Builds a 16-character order number with SecureRandom. Each position is a digit 0-9, or
        // nextInt(25)+65 giving codes 65-89 ('A' to 'Y'), or nextInt(25)+97 giving codes 97-121
        // ('a' to 'y').
        for (int i = 0; i < 16; i++) {
            // 随机选择数字、大写字母或小写字母
            int charType = random.nextInt(3);
            if (charType == 0) {
                orderNoBuilder.append(random.nextInt(10));
            } else if (charType == 1) {
                orderNoBuilder.append((char) (random.nextInt(25) + 65));
            } else if (charType == 2) {
                orderNoBuilder.append((char) (random.nextInt(25) + 97));
            }
        }
        final String orderNo = orderNoBuilder.toString();

        // Pairs the order number with the caller's HelpCallback; ChainedCallback then carries it
        // together with the pay way and the activity.
        final ResultCallbackWrapper rcb = new ResultCallbackWrapper(orderNo, hc);
        PaymentManager.dialogEnabled = true;

        // The pay-type string sent with the order is chosen by whether payWay is 1.
        String sPayType = StringDecoder.decode(payWay == 1 ? "" : "");

        final ChainedCallback chainedCallback = new ChainedCallback(null, payWay, rcb, activity);
        CreateOrderParams createOrderParams = new CreateOrderParams();
        ContextHolder contextHolder = ContextHolder.SingletonHolder.INSTANCE;
        AppBaseComponent appComp = (AppBaseComponent) contextHolder.payCallback;
        // A missing pay callback in ContextHolder aborts startPay with NullPointerException before
        // any request is sent.
        if (appComp == null) {
            throw new NullPointerException();
        }

        String userPkg = StringDecoder.decode("");
        String romTag = RomDetector.getRomInfo().name;
        // Example: a 12-character ROM name such as "AbcdefGhijkl" is cut to "Abcde", then trimmed
        // and lowercased to "abcde". Names of 10 characters or fewer are kept whole, and an empty
        // name is replaced by a fixed decoded string.
        if (TextUtils.isEmpty(romTag)) {
            romTag = StringDecoder.decode("");
        } else {
            if (romTag.length() > 10) {
                romTag = romTag.substring(0, 5);
            }
        }
        romTag = romTag.trim().toLowerCase();

        Preferences pref = Preferences.getInstance();
        // source is an int from Preferences, 0 when unset, and becomes the last segment of the
        // composite tag below.
        final int source = pref.getInt(StringDecoder.decode(""), 0);
        PaymentConfig internalConfig = contextHolder.paymentConfig;
        String channel = internalConfig.getChannel();
        String ver = DeviceInfoUtil.getVersionName(contextHolder.application);
        createOrderParams.setAppId(internalConfig.getAppId());
        createOrderParams.setOrderNo(orderNo);


        StringBuilder builder = new StringBuilder();
        AppBaseComponent appBaseComp = (AppBaseComponent) contextHolder.payCallback;
        if (appBaseComp == null) {
            throw new NullPointerException();
        }
        Preconditions.checkValueNotNull(contextHolder.application, StringDecoder.decode(""));
        String appTag = ValueResolver.SingletonHolder.INSTANCE.resolve(contextHolder.application,
                contextHolder.application, StringDecoder.decode(""), StringDecoder.decode(""));
        Preconditions.checkValueNotNull(appTag, StringDecoder.decode(""));
        // packageName holds a composite tag, not the app's package. It joins appTag, the channel
        // (a fixed fallback when empty), the app version, the caller's from value, userPkg, romTag
        // and source, with decoded separators between them.
        String packageName = builder.append(appTag)
                .append(StringDecoder.decode(""))
                .append(TextUtils.isEmpty(channel) ? StringDecoder.decode("") : channel)
                .append(StringDecoder.decode(""))
                .append(ver)
                .append(StringDecoder.decode(""))
                .append(from)
                .append(StringDecoder.decode(""))
                .append(userPkg)
                .append(StringDecoder.decode(""))
                .append(romTag)
                .append(StringDecoder.decode(""))
                .append(source).toString();

        createOrderParams.setPackageName(packageName);
        createOrderParams.setProductId(productId);
        // userInfo is dereferenced directly, so startPay throws NullPointerException when no user
        // is stored.
        createOrderParams.setUserId(contextHolder.userInfo.getUserId());
        createOrderParams.setRemark(remark);


        // The price from TriggerPayParams becomes totalAmount, and productName is filled with
        // UserSessionManager.loadDeviceId.
        createOrderParams.setTotalAmount(remarkId);
        createOrderParams.setProductName(UserSessionManager.loadDeviceId());
        createOrderParams.setPayWay(sPayType);
        MarkerFileDebugLog.logError(StringDecoder.decode("") + createOrderParams);

        // setPackage limits the broadcast to receivers in this app's own package.
        Intent intent = new Intent(StringDecoder.decode(""));
        final Context application = contextHolder.application;
        intent.setPackage(application.getPackageName());
        application.sendBroadcast(intent);

        final CreateOrderCallback createOrderCallback = new CreateOrderCallback(chainedCallback, createOrderParams);
        // The form fields are read back from the completed createOrderParams, so any change to the
        // setters above changes what is posted. One extra fixed pair is added just before sending.
        RequestParams formBody = new RequestParams();
        formBody.add(StringDecoder.decode(""), createOrderParams.getUserId());
        formBody.add(StringDecoder.decode(""), createOrderParams.getTotalAmount());
        formBody.add(StringDecoder.decode(""), createOrderParams.getRemark());
        formBody.add(StringDecoder.decode(""), createOrderParams.getOrderNo());
        formBody.add(StringDecoder.decode(""), createOrderParams.getAppId());
        formBody.add(StringDecoder.decode(""), createOrderParams.getProductId());
        formBody.add(StringDecoder.decode(""), createOrderParams.getProductName());
        formBody.add(StringDecoder.decode(""), createOrderParams.getPackageName());
        formBody.add(StringDecoder.decode(""), createOrderParams.getPayWay());

        RequestSender helper = RequestSender.SingletonHolder.INSTANCE;
        final String url = ApiUrls.createOrderUrl;

        formBody.add(StringDecoder.decode(""), StringDecoder.decode(""));
        // The POST goes to ApiUrls.createOrderUrl through SslVerifier.execute; the response
        // reaches CreateOrderCallback by way of ResponseCallback and SlotConfig.
        SslVerifier.execute(RequestFactory.buildPostRequest(url, formBody),
                new ResponseCallback(new SlotConfig(createOrderCallback, null)));
    }
}
