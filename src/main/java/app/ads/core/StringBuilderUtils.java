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
import com.google.protobuf.BinaryWriter;
import com.google.protobuf.DescriptorProtos;
import com.qq.e.comm.util.AdError;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringBuilderUtils {
    public static float mapRange(float value, float oldStart, float scale, float newStart) {
        return (value - oldStart) * scale + newStart;
    }

    public static int affineInt(int value, int scale, int offset, int startWeight) {
        return (value * scale + offset) * startWeight;
    }

    public static Integer logAppendIntReturn(String s, StringBuilder builder, int value, int result) {
        builder.append(StringDecoder.decode(s));
        builder.append(value);
        AppUtils.logWithThread(builder.toString());
        return result;
    }

    public static Object getMessageType(int index) {
        return DescriptorProtos.getDescriptor().getMessageTypes().get(index);
    }

    public static Object logObjectValue(String s, String tag, ValueSet source, int typeKey, Class clazz) {
        MediationApiLog.i(tag, StringDecoder.decode(s));
        return source.objectValue(typeKey, clazz);
    }

    public static String putIntAndGetText(int value, ContentValues values, String key, String text) {
        values.put(key, value);
        return StringDecoder.decode(text);
    }

    public static String appendExceptionLabel(RecyclerView holder, StringBuilder builder) {
        builder.append(holder.exceptionLabel());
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
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        return builder;
    }

    public static void writeLengthPrefixed(BinaryWriter output, int sizeBeforeWrite, int tag1, int tag2) {
        int size = output.getTotalBytesWritten() - sizeBeforeWrite;
        output.writeVarint32(size);
        output.writeTag(tag1, tag2);
    }

    public static void addAdError(AdError value, MediationValueSetBuilder builder, int key) {
        builder.add(key, new AdErrorWrapper(value));
    }

    public static void printText(PrintWriter writer, String encodedA, String encodedB) {
        writer.print(encodedA);
        writer.print(StringDecoder.decode(encodedB));
    }

    public static void logDecoded(String encodedTag, String message) {
        Preconditions.checkState(message, StringCodec.decode(StringDecoder.decode(encodedTag)));
    }

    public static void forwardLog(String encodedTag, String a, String b, String context) {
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

    public static void appendBoolText(StringBuilder builder, boolean flag, String text) {
        builder.append(flag);
        builder.append(StringDecoder.decode(text));
    }

    public static boolean logHexAndCheck(int value, StringBuilder builder, String tag, int ewValue) {
        builder.append(Integer.toHexString(value));
        com.kwad.sdk.core.d.c.d(tag, builder.toString());
        return com.kwad.sdk.n.h.ew(ewValue);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String appendDecodedReturn(String encoded, StringBuilder builder) {
        builder.append(StringDecoder.decode(encoded));
        return builder.toString();
    }

    public static String appendTextDecoded(StringBuilder builder, String value, String text) {
        builder.append(value);
        builder.append(StringDecoder.decode(text));
        return builder.toString();
    }

    public static void warnDecoded(String encoded) {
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
}
