package app.ads.core;

/** Addresses of the app's order and VIP server (hidden as the code hides them). */
public final class ApiUrls {
    public static final String createOrderUrl = StringDecoder.decode("");
    public static final String vipInfoUrl = StringDecoder.decode("");
    public static final String VIP_INFO_FORMAT = StringDecoder.decode("");
    public static final String ORDER_FORMAT = StringDecoder.decode("");
}
