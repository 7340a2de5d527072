package app.ads.core;

/** Addresses that turn a created order into WeChat or Alipay pay data (hidden as the code hides them). */
public final class PayApi {
    public static final String WECHAT_ORDER_URL = StringDecoder.decode("");
    public static final String ACTIVITY_ORDER_URL = StringDecoder.decode("");
}
