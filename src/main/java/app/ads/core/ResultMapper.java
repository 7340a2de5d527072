package app.ads.core;

/** Holds and builds the pay result text handed back to the caller. */
public final class ResultMapper {
    public static volatile String result;

    public static String build(int code, String message, String payload) {
        return DeviceInfo3.formatInfo(code, message, payload);
    }

    public static String buildSuccess() {
        return build(ResultCode.ACCEPTED.code, ResultCode.ACCEPTED.message, "");
    }

    public static String map(int resultCode, String resultStatus, String result) {
        return build(ResultCode.fromCode(resultCode).code, resultStatus, result);
    }
}
