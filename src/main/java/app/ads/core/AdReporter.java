/*
 * Turns ad lifecycle calls into analytics events. Most public methods are thin static wrappers
 * that pass their action and label to StringBuilderUtils.forwardEvent with a fixed first argument.
 * The four-argument report path builds a parameter map itself and hands it to
 * EventUploader.reportEvent. That path depends on shared static state: sink must be set, and its
 * wrapped source must be non-null, before report uploads anything. The Full methods validate their
 * arguments and then feed into report, so they share its preconditions, while the single-argument
 * and pair methods bypass sink entirely.
 */
package app.ads.core;

import android.text.TextUtils;

import java.util.HashMap;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 事件埋点上报器，经 {@link #sink} 转发到 {@link EventUploader}。
 * @see WrappedListener
 */
public class AdReporter {

    /**
     * Shared by every report call and assigned outside this class. While it is null, report,
     * sendEvent and the Full methods that feed report all return without uploading, but the
     * forwardEvent wrappers are unaffected because they never read it.
     */
    public static WrappedListener sink;

    static {
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
        StringHelper.resolve(StringDecoder.decrypt(""));
    }

    /** 组装参数并上报；未设置 sink 时直接返回 */
    @JvmStatic
    public static void report(@Nullable String event, @Nullable String label, @Nullable String value, @Nullable String extra) {
        // A null sink means reporting is off. The method returns before any string is resolved or
        // any map is built, so a disabled reporter costs one field read per call.
        if (sink == null) return;
        WrappedListener sink1 = sink;
        if (sink1 == null) {
            Checks.throwNpe();
            throw null;
        }
        // Resolved on every call. StringBuilderUtils combines it with the event argument to form
        // the string that EventUploader receives as its URL.
        String eventName = StringHelper.resolve(StringDecoder.decrypt(""));
        WrappedListener wrappedListener = sink1;
        // Entries are added only for non-empty inputs, and TextUtils.isEmpty treats null and ""
        // alike. For example, label "banner" with value null makes one put, while label "banner"
        // with value "3" makes three puts: the label, the value, and the label followed by a
        // decoded string and then the value.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(label))
            params.put(StringDecoder.decrypt(""), label);
        if (!TextUtils.isEmpty(value)) params.put(StringDecoder.decrypt(""), value);
        // This entry is gated on value alone, so it is also written when label is empty. In that
        // case the combined string starts from whatever the builder makes of the empty label.
        if (!TextUtils.isEmpty(value))
            params.put(StringDecoder.decrypt(""), StringBuilderUtils.newBuilder(label).append(StringDecoder.decrypt("")).append(value).toString());
        ListenerSource wrapped = wrappedListener.wrapped;
        String url = StringBuilderUtils.appendText("", StringBuilderUtils.newBuilder(eventName), event);
        // throw null raises a NullPointerException. The upload therefore happens only when the
        // sink's wrapped source is set, and by this point the URL and map have already been built.
        if (wrapped == null) throw null;
        // Hands the built string and map to EventUploader. Nothing is returned to the caller, and
        // any failure inside the upload propagates out of report.
        EventUploader.reportEvent(url, params);
    }

    // ==================== extra kind 系列 ====================

    @JvmStatic
    public static void reportExtraKindA(@Nullable String action, @Nullable String label) {
        // Every extra-kind method makes this same forwardEvent call with action, label and an
        // empty fourth argument. The letters differ only in the method name, so callers cannot
        // tell the kinds apart through this class.
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindB(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindC(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindD(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindE(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindF(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindG(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindH(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindI(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindJ(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindK(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindL(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindM(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindN(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindO(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportExtraKindP(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    /**
     * Has an empty body. report needs only sink to be set, not a prior call here, so callers may
     * skip it without changing behaviour.
     */
    @JvmStatic
    public static void init() {
    }

    /**
     * Has an empty body, like init. Nothing in this class waits on it.
     */
    @JvmStatic
    public static void prepare() {
    }

    // ==================== 核心上报方法 ====================
    /**
     * 事件上报（单参数）
     */
    @JvmStatic
    public static void logEvent(@Nullable String eventName) {
        // Passes null for both the label and the fourth argument. Only the event name reaches
        // forwardEvent.
        StringBuilderUtils.forwardEvent("", eventName, null, null);
    }

    /**
     * 事件上报（键值对）
     */
    @JvmStatic
    public static void logEventPair(@Nullable String key, @Nullable String value) {
        // key travels as the action and value as the label. The fourth argument is null here,
        // whereas logBatchPair, logCounterPair and logDebugPair pass an empty string.
        StringBuilderUtils.forwardEvent("", key, value, null);
    }

    /**
     * 事件上报（完整参数）
     */
    @JvmStatic
    public static void logEventFull(@Nullable String eventName, @NotNull String param1, @NotNull String param2, @NotNull String param3, @NotNull String param4) {
        // All four parameters are checked before anything is reported, so a null in any of them
        // fails here and nothing is sent. The check messages are resolved strings.
        Checks.checkNotNullArgument(param1, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param2, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param3, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param4, StringHelper.resolve(StringDecoder.decrypt("")));
        // Goes through report with eventName as the label and param2 as the value. With eventName
        // "home" and param2 "5", report makes three puts and then uploads only if sink and its
        // wrapped source are set.
        report(StringHelper.resolve(StringDecoder.decrypt("")), eventName, param2, "");
    }

    // ==================== batch 系列 ====================

    @JvmStatic
    public static void release() {
    }

    @JvmStatic
    public static void logBatch(@Nullable String eventName) {
        // Matches logEvent: the name is forwarded with a null label and a null fourth argument.
        StringBuilderUtils.forwardEvent("", eventName, null, null);
    }

    @JvmStatic
    public static void logBatchPair(@Nullable String key, @Nullable String value) {
        // Matches logEventPair except that the fourth argument is an empty string rather than
        // null.
        StringBuilderUtils.forwardEvent("", key, value, "");
    }

    @JvmStatic
    public static void logBatchFull(@Nullable String eventName, @NotNull String param1, @NotNull String param2, @NotNull String param3, @NotNull String param4) {
        // Same null checks as logEventFull, done before report is reached.
        Checks.checkNotNullArgument(param1, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param2, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param3, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param4, StringHelper.resolve(StringDecoder.decrypt("")));
        // Same routing as logEventFull: eventName becomes the label, param2 becomes the value, and
        // extra is empty.
        report(StringHelper.resolve(StringDecoder.decrypt("")), eventName, param2, "");
    }

    // ==================== counter 系列 ====================

    @JvmStatic
    public static void logCounter(@Nullable String eventName) {
        // Same forwarding as logEvent and logBatch. trackAdRequest also ends up here.
        StringBuilderUtils.forwardEvent("", eventName, null, null);
    }

    @JvmStatic
    public static void logCounterPair(@Nullable String key, @Nullable String value) {
        // Forwards key and value with an empty fourth argument, the same as logBatchPair.
        StringBuilderUtils.forwardEvent("", key, value, "");
    }

    @JvmStatic
    public static void logCounterFull(@Nullable String eventName, @NotNull String param1, @NotNull String param2, @NotNull String param3, @NotNull String param4) {
        // A null argument fails here, before report runs, so sink being unset does not hide the
        // failure.
        Checks.checkNotNullArgument(param1, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param2, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param3, StringHelper.resolve(StringDecoder.decrypt("")));
        Checks.checkNotNullArgument(param4, StringHelper.resolve(StringDecoder.decrypt("")));
        // Uses report like the other Full methods, so the upload still depends on sink and its
        // wrapped source.
        report(StringHelper.resolve(StringDecoder.decrypt("")), eventName, param2, "");
    }

    /**
     * Has an empty body. It does not clear sink, so reporting keeps its state after this call.
     */
    @JvmStatic
    public static void reset() {
    }

    // ==================== debug 系列 ====================

    @JvmStatic
    public static void logDebug(@Nullable String eventName) {
        // Name only: both the label and the fourth argument are null.
        StringBuilderUtils.forwardEvent("", eventName, null, null);
    }

    @JvmStatic
    public static void logDebugPair(@Nullable String key, @Nullable String value) {
        // Empty fourth argument, matching the batch and counter pair forms.
        StringBuilderUtils.forwardEvent("", key, value, "");
    }

    /**
     * Has an empty body and leaves sink set, so later report calls still upload.
     */
    @JvmStatic
    public static void shutdown() {
    }

    // ==================== error 系列 ====================

    @JvmStatic
    public static void logError(@Nullable String eventName) {
        // Same forwarding as logEvent: a null label and a null fourth argument.
        StringBuilderUtils.forwardEvent("", eventName, null, null);
    }

    @JvmStatic
    public static void logErrorPair(@Nullable String key, @Nullable String value) {
        // Unlike logDebugPair, the fourth argument is null, matching logEventPair.
        StringBuilderUtils.forwardEvent("", key, value, null);
    }

    // ==================== kind 系列 ====================

    @JvmStatic
    public static void reportKindF(@Nullable String action, @Nullable String label) {
        // The kind series forwards action and label the same way as the extra-kind series. Most of
        // these methods pass an empty fourth argument.
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindG(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindH(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindI(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindJ(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindK(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindL(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindM(@Nullable String action, @Nullable String label) {
        // Passes null as the fourth argument instead of an empty string. reportKindV does the
        // same.
        StringBuilderUtils.forwardEvent("", action, label, null);
    }

    @JvmStatic
    public static void reportKindN(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindO(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindP(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindQ(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindR(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindS(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindT(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindU(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindV(@Nullable String action, @Nullable String label) {
        // Null fourth argument, the same as reportKindM. The other kind methods pass an empty
        // string.
        StringBuilderUtils.forwardEvent("", action, label, null);
    }

    @JvmStatic
    public static void reportKindW(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindX(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindY(@Nullable String action, @Nullable String label) {
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    @JvmStatic
    public static void reportKindZ(@Nullable String action, @Nullable String label) {
        // Last of the kind series. It uses the same call as reportKindY and the methods before it.
        StringBuilderUtils.forwardEvent("", action, label, "");
    }

    // ==================== names the loaders report under (same forwarding as the kind series) ====================
    public static void reportTypeE(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    /**
     * Each method in this group is a one-line forward with an empty fourth argument. Apart from
     * sendEvent and trackAdRequest, the name only records which ad stage the caller reports.
     */
    public static void reportTypeI(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportTypeM(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportTypeN(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportTypeP(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    /**
     * Show, click and close stages all reach forwardEvent through the identical call, so no stage
     * data beyond action and label is passed.
     */
    public static void reportShow(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportClick(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportClose(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportClosed(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    /**
     * Load start, success and fail do not touch sink, so they are sent even while report is off.
     */
    public static void reportLoadStart(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportLoadSuccess(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportLoadFail(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportLoaded(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportFailure(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportNoFill(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportUnitFailed(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportNativeExpired(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportScoredExpired(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void logReverse(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    /**
     * Goes straight to report, so unlike its neighbours it returns early when sink is null and
     * needs the sink's wrapped source to upload.
     */
    public static void sendEvent(@Nullable String event, @Nullable String label, @Nullable String value, @Nullable String extra) { report(event, label, value, extra); }
    public static void reportAdShow(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportAdShown(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportCached(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportClicked(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportError(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportLoadFailed(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportRequest(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportResult(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportShown(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    /**
     * The video stages use the same empty-argument forward as the rest of the group.
     */
    public static void reportVideoInit(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportVideoReady(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void reportVideoStart(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    public static void trackAdConfigError(@Nullable String action, @Nullable String label) { StringBuilderUtils.forwardEvent("", action, label, ""); }
    /**
     * Delegates to logCounter, so it forwards the name with a null label and a null fourth
     * argument.
     */
    public static void trackAdRequest(@Nullable String eventName) { logCounter(eventName); }
}
