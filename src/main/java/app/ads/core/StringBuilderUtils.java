/*
 * Provides static one-line helpers that append values to a caller's StringBuilder, mostly together
 * with text passed through StringDecoder.decode. They then return the built string, return
 * nothing, or pass the text to a logger. Some helpers decode twice, first with StringDecoder and
 * then with StringCodec, and a few others are arithmetic, protobuf or ad SDK shims. Many overloads
 * only forward to another helper here. Helpers that take a builder append to it in place, so
 * reusing one builder across calls accumulates text.
 */
package app.ads.core;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos;
import com.qq.e.comm.util.AdError;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringBuilderUtils {
    /**
     * Shifts by oldStart, scales, then adds newStart. Example: value 5, oldStart 1, scale 2 and
     * newStart 10 give (5 - 1) * 2 + 10 = 18.
     */
    public static float mapRange(float value, float oldStart, float scale, float newStart) {
        return (value - oldStart) * scale + newStart;
    }

    /**
     * Int arithmetic that wraps on overflow. Example: value 3, scale 4, offset 1 and startWeight 2
     * give (12 + 1) * 2 = 26.
     */
    public static int affineInt(int value, int scale, int offset, int startWeight) {
        return (value * scale + offset) * startWeight;
    }

    /**
     * Logs the decoded prefix and value through AppUtils.logWithThread, then returns result
     * untouched so the call can sit inside a return expression.
     */
    public static Integer logAppendIntReturn(String s, StringBuilder builder, int value, int result) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        AppUtils.logWithThread(builder.toString());
        return result;
    }

    public static Object getMessageType(int index) {
        // Reads the index-th message type of the protobuf descriptor.proto file; an index outside
        // the list throws IndexOutOfBoundsException.
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    public static Object logObjectValue(String s, String tag, ValueSet source, int typeKey, Class clazz) {
        // The log line is written before the ValueSet lookup, whatever that lookup returns.
        MediationApiLog.i(tag, StringDecoder.decode(s));
        return source.objectValue(typeKey, clazz);
    }

    public static String putIntAndGetText(int value, ContentValues values, String key, String text) {
        // Stores value under key, then returns decoded text that has no link to the stored entry.
        values.put(key, value);
        return StringDecoder.decode(text);
    }

    public static String appendExceptionLabel(RecyclerView holder, StringBuilder builder) {
        // Appends the view, its adapter and its layout manager with no separators between them; a
        // null adapter or manager appears as the text null.
        builder.append(holder).append(holder.getAdapter()).append(holder.getLayoutManager());
        return builder.toString();
    }

    public static String appendInt(String s, StringBuilder builder, int value) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        return builder.toString();
    }

    public static String appendIntAndText(String s1, StringBuilder builder, int value, String s2) {
        builder.append(StringDecoder.decode(s1));
        builder.append(value);
        builder.append(StringDecoder.decode(s2));
        return builder.toString();
    }

    public static String appendLong(String s, StringBuilder builder, long value) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        return builder.toString();
    }

    public static String appendUri(String s, StringBuilder builder, Uri uri) {
        builder.append(StringDecoder.decode(s));
        builder.append(uri);
        return builder.toString();
    }

    public static String appendFragment(String s1, StringBuilder builder, Fragment fragment, String s2) {
        builder.append(StringDecoder.decode(s1));
        builder.append(fragment);
        builder.append(StringDecoder.decode(s2));
        return builder.toString();
    }

    public static String appendErrorMessage(String s, StringBuilder builder, Exception e) {
        builder.append(StringDecoder.decode(s));
        // A message-less exception adds the text null.
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String appendText(String s, StringBuilder builder, String value) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        return builder.toString();
    }

    public static String appendTextPair(String s, StringBuilder builder, String value, String s2) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        builder.append(StringDecoder.decode(s2));
        return builder.toString();
    }

    public static String putHashMapEntry(String value, HashMap map, String key, String s) {
        // The value and the returned text are both decoded, but the key is stored exactly as
        // given.
        map.put(key, StringDecoder.decode(value));
        return StringDecoder.decode(s);
    }

    public static String putLinkedMapEntry(String value, LinkedHashMap map, String key, String s) {
        map.put(key, StringDecoder.decode(value));
        return StringDecoder.decode(s);
    }

    public static String appendIntThenText(StringBuilder builder, int value, String s) {
        builder.append(value);
        builder.append(StringDecoder.decode(s));
        return builder.toString();
    }

    /**
     * Example: value "x" with chars ':' and ' ' appends "x: ".
     */
    public static String appendCharPair(StringBuilder builder, String value, char c, char d) {
        builder.append(value);
        builder.append(c);
        builder.append(d);
        return builder.toString();
    }

    public static String appendStrings(StringBuilder builder, String value, String tail) {
        builder.append(value);
        builder.append(tail);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String value) {
        // A null value becomes the four-character text null.
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        return builder;
    }

    public static void writeLengthPrefixed(CodedOutputStream output, int sizeBeforeWrite, int tag1, int tag2) throws java.io.IOException {
        // Computes the bytes written since sizeBeforeWrite (total 120 minus 100 gives 20) and
        // writes that count as a varint. It then writes a tag with field number tag1 and wire type
        // tag2. The length lands after the bytes it measures, not before them.
        int size = output.getTotalBytesWritten() - sizeBeforeWrite;
        output.writeUInt32NoTag(size);
        output.writeTag(tag1, tag2);
    }

    public static void addAdError(AdError value, MediationValueSetBuilder builder, int key) {
        // Wraps the AdError in AdErrorWrapper before storing it under key.
        builder.add(key, new AdErrorWrapper(value));
    }

    public static void printText(PrintWriter writer, String encodedA, String encodedB) {
        // encodedA is printed as given; only encodedB goes through the decoder.
        writer.print(encodedA);
        writer.print(StringDecoder.decode(encodedB));
    }

    public static void logDecoded(String encodedTag, String message) {
        // The tag goes through StringDecoder and then StringCodec before it is passed, after
        // message, to Preconditions.checkState.
        Preconditions.checkState(message, StringCodec.decode(StringDecoder.decode(encodedTag)));
    }

    public static void forwardLog(String encodedTag, String a, String b, String context) {
        // Uses the same double decode as logDecoded, with a, b and context forwarded unchanged.
        EventTracker.sendEvent(StringCodec.decode(StringDecoder.decode(encodedTag)), a, b, context);
    }

    public static void appendDecoded(String encoded, StringBuilder builder) {
        builder.append(StringCodec.decode(StringDecoder.decode(encoded)));
    }

    public static void logBridge(String encodedPrefix, StringBuilder builder, Bridge bridge) {
        builder.append(StringDecoder.decode(encodedPrefix));
        builder.append(bridge);
        AppUtils.logWithThread(builder.toString());
    }

    public static void logBoolean(String encodedPrefix, StringBuilder builder, Boolean flag) {
        builder.append(StringDecoder.decode(encodedPrefix));
        builder.append(flag);
        AppUtils.logWithThread(builder.toString());
    }

    public static void logMap(String encodedPrefix, StringBuilder builder, Map map) {
        builder.append(StringDecoder.decode(encodedPrefix));
        builder.append(map);
        AppUtils.logWithThread(builder.toString());
    }

    public static void appendFloatText(StringBuilder builder, float value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void appendLongText(StringBuilder builder, long value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void appendStringCharText(StringBuilder builder, String value, char c, String text) {
        builder.append(value);
        builder.append(c);
        builder.append(StringDecoder.decode(text));
    }

    public static void appendValue(StringBuilder builder, Object value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void appendBoolText(StringBuilder builder, boolean flag, String text) {
        builder.append(flag);
        builder.append(StringDecoder.decode(text));
    }

    public static boolean logHexAndCheck(int value, StringBuilder builder, String tag, int ewValue) {
        // Integer.toHexString gives unsigned lower-case hex with no prefix, so 255 becomes ff and
        // -1 becomes ffffffff.
        builder.append(Integer.toHexString(value));
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
        return com.kwad.sdk.n.h.ew(ewValue);
    }

    public static String concat(String a, String b) {
        // Java concatenation turns a null operand into the text null.
        return a + b;
    }

    public static String appendDecodedReturn(String encoded, StringBuilder builder) {
        // Several aliases below (append, concat, build, end and appendTail with a String and
        // builder) forward here, and HostBudget uses it to name each host's timer.
        builder.append(StringDecoder.decode(encoded));
        return builder.toString();
    }

    public static String appendTextDecoded(StringBuilder builder, String value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
        return builder.toString();
    }

    public static void warnDecoded(String encoded) {
        // Logs the twice-decoded text at AdLogger's debug level.
        AdLogger.debug(StringCodec.decode(StringDecoder.decode(encoded)));
    }

    public static void appendIntTextVoid(String encoded, StringBuilder builder, int value, String text) {
        builder.append(StringDecoder.decode(encoded));
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void logFragmentVerbose(String encodedPrefix, StringBuilder builder, Fragment fragment, String tag) {
        builder.append(StringDecoder.decode(encodedPrefix));
        builder.append(fragment);
        // Writes at Android's verbose level under the raw, undecoded tag.
        Log.v(tag, builder.toString());
    }

    public static void appendDecodedText(String encoded, StringBuilder builder, String tail) {
        builder.append(StringCodec.decode(StringDecoder.decode(encoded)));
        builder.append(tail);
    }

    public static void appendIntText(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void logBool(StringBuilder builder, boolean flag, String tag) {
        builder.append(flag);
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
    }

    public static void errorDecoded(String encoded) {
        // Logs the twice-decoded text through AdLogger.warn.
        AdLogger.warn(StringCodec.decode(StringDecoder.decode(encoded)));
    }

    public static void appendTextDecodedVoid(StringBuilder builder, String value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void logInt(StringBuilder builder, int value, String tag) {
        builder.append(value);
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
    }

    public static void logText(StringBuilder builder, String value, String tag) {
        builder.append(value);
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
    }

    public static void appendEncodedText(StringBuilder builder, String value, String encodedTail) {
        builder.append(value);
        builder.append(StringCodec.decode(StringDecoder.decode(encodedTail)));
    }

    public static void forwardEvent(String encodedTag, String a, String b, String context) {
        // Behaves exactly like forwardLog, which does the double decode.
        forwardLog(encodedTag, a, b, context);
    }

    public static StringBuilder append(StringBuilder builder, Object value, String text) {
        // Returns the same builder so calls can be chained.
        return builder.append(value).append(StringDecoder.decode(text));
    }

    public static String appendAndBuild(String encoded, StringBuilder builder, Object value, String text) {
        // This overload and the two after it differ only in how many parts are appended before
        // toString.
        return builder.append(StringDecoder.decode(encoded)).append(value).append(StringDecoder.decode(text)).toString();
    }

    public static String appendAndBuild(String encoded, StringBuilder builder, Object value) {
        return builder.append(StringDecoder.decode(encoded)).append(value).toString();
    }

    public static String appendAndBuild(String encoded, StringBuilder builder) {
        return builder.append(StringDecoder.decode(encoded)).toString();
    }

    public static void appendIntWithSuffix(StringBuilder builder, int value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static void appendWithSuffix(StringBuilder builder, String value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static void appendQuoted(StringBuilder builder, String value, char quote, String text) {
        builder.append(value).append(quote).append(StringDecoder.decode(text));
    }

    public static String appendQuotedAndClose(StringBuilder builder, String value, char quote, char close) {
        // Example: value "k", quote '"' and close ')' append k") with nothing decoded.
        return builder.append(value).append(quote).append(close).toString();
    }

    public static String appendTo(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    public static String concat(String encoded, StringBuilder builder, String value) {
        // A String argument picks this overload over concat(String, StringBuilder, Object); both
        // append the decoded text and then the value, so the results match.
        return builder.append(StringDecoder.decode(encoded)).append(value).toString();
    }

    public static void appendInt(String encoded, StringBuilder builder, int value, String text) {
        builder.append(StringDecoder.decode(encoded)).append(value).append(StringDecoder.decode(text));
    }

    public static void logValue(String s, StringBuilder builder, Object value) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        AppUtils.logWithThread(builder.toString());
    }

    public static boolean logBooleanReturn(String s, StringBuilder builder, boolean value) {
        // The boolean is boxed into logValue, which appends true or false, and the same value is
        // returned so the call can wrap a condition.
        logValue(s, builder, value);
        return value;
    }

    public static String putChained(String value, Map map, String key, String s) {
        map.put(key, StringDecoder.decode(value));
        return StringDecoder.decode(s);
    }

    public static float interpolate(float value, float oldStart, float scale, float newStart) {
        // Same formula as mapRange.
        return mapRange(value, oldStart, scale, newStart);
    }

    public static void appendPrefix(String s, StringBuilder builder) {
        builder.append(StringDecoder.decode(s));
    }

    public static void appendField(StringBuilder builder, Object value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
    }

    public static void appendAll(StringBuilder builder, String value, String text) {
        // appendAll and the two-String append below both forward to appendTextDecodedVoid.
        appendTextDecodedVoid(builder, value, text);
    }

    public static void append(StringBuilder builder, String value, String text) {
        appendTextDecodedVoid(builder, value, text);
    }

    public static String append(String s, StringBuilder builder) {
        // The String-and-builder forms of append, concat, build and end all forward to
        // appendDecodedReturn and behave identically.
        return appendDecodedReturn(s, builder);
    }

    public static String concat(String s, StringBuilder builder) {
        return appendDecodedReturn(s, builder);
    }

    public static String build(String s, StringBuilder builder) {
        return appendDecodedReturn(s, builder);
    }

    public static String end(String s, StringBuilder builder) {
        return appendDecodedReturn(s, builder);
    }

    public static StringBuilder wrap(String value) {
        // wrap, begin and builderOf each forward to newBuilder.
        return newBuilder(value);
    }

    public static StringBuilder begin(String value) {
        return newBuilder(value);
    }

    public static StringBuilder builderOf(String value) {
        return newBuilder(value);
    }

    public static String appendMessage(String s, StringBuilder builder, Object value) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        return builder.toString();
    }

    public static String wrapMessage(String s, StringBuilder builder, String value, String s2) {
        return appendTextPair(s, builder, value, s2);
    }

    public static String appendAndBuild(String s, StringBuilder builder, String value) {
        // Java picks this String overload over the Object one for String arguments; both append
        // the decoded prefix and the value.
        return appendText(s, builder, value);
    }

    public static void appendAndLog(StringBuilder builder, boolean flag, String tag) {
        logBool(builder, flag, tag);
    }

    public static String join(StringBuilder builder, String separator, String value) {
        // Appends both strings raw in order, the one named separator first, with no decoding.
        return appendStrings(builder, separator, value);
    }

    public static String concat(StringBuilder builder, String separator, String value) {
        return appendStrings(builder, separator, value);
    }

    public static String closeQuoted(StringBuilder builder, String value, char c, char d) {
        return appendCharPair(builder, value, c, d);
    }

    public static void checkValue(String s, String value) {
        // Forwards to logDecoded with the arguments in the same order, so value becomes the
        // message.
        logDecoded(s, value);
    }

    public static String concat(String s, StringBuilder builder, Object value) {
        return appendMessage(s, builder, value);
    }

    public static String build(String s, StringBuilder builder, Object value) {
        return appendMessage(s, builder, value);
    }

    public static void logDecoded(String encoded) {
        // Passes an empty message to the two-argument logDecoded.
        logDecoded(encoded, "");
    }

    public static void appendParts(StringBuilder builder, String value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static String appendText(StringBuilder builder, String value, String text) {
        return builder.append(value).append(StringDecoder.decode(text)).toString();
    }

    public static void appendFloat(StringBuilder builder, float value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static void appendString(StringBuilder builder, String value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static String appendStringAndBuild(StringBuilder builder, String value, String text) {
        return builder.append(value).append(StringDecoder.decode(text)).toString();
    }

    public static String appendQuotedAndBuild(StringBuilder builder, String value, char quote, char close) {
        return builder.append(value).append(quote).append(close).toString();
    }

    public static void appendValueAndText(StringBuilder builder, Object value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static void appendInt(StringBuilder builder, int value, String text) {
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static void appendValueDecoded(StringBuilder builder, long value, String text) {
        // The long is appended as a decimal number.
        builder.append(value).append(StringDecoder.decode(text));
    }

    public static String appendTail(String s, StringBuilder builder) {
        return appendDecodedReturn(s, builder);
    }

    public static void appendWith(String text, StringBuilder builder, String value) {
        // Reverses the usual order: the decoded text comes first, then the raw value.
        builder.append(StringDecoder.decode(text)).append(value);
    }

    public static void log(String tag, String message) {
        // Joins the decoded tag and the message with no separator into one DebugLog.debug line.
        DebugLog.debug(StringDecoder.decode(tag) + message);
    }
}
