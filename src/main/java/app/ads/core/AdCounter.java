/*
 * Static helpers that gate and load interstitial ads, walk a chain of ad sources, and wrap
 * preferences, hashing, image scaling, payment dialogs and uploads. The class shares three static
 * fields. interstitialAd is filled elsewhere, skipped by loadInterstitial while set, and executed
 * and cleared by showInterstitial. lastShowTime is stamped by showInterstitialThrottled once all
 * its gates pass. prefs must be assigned before putLong2, putString2, getString or showRePayDialog
 * rely on it. encodeString and decodeString are a matched pair, and loadAdChain recurses through
 * adList one index at a time until an adapter shows or the list runs out.
 */
package app.ads.core;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.OSUtils;
import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.VipCommonConfig;
import com.sdk.payment.R;

import dlx.wgbd.nnad.smart.AdSmartManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.JvmStatic;

import mox.spx.adnqs.AdNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdCounter {
    /**
     * Wall-clock milliseconds of the last show that passed every gate in
     * showInterstitialThrottled. At its initial 0 the interval check always passes, because the
     * difference from the current time is huge.
     */
    public static long lastShowTime = 0;
    /**
     * While non-null, loadInterstitial returns without loading. showInterstitial executes it and
     * sets it back to null, so each cached ad is executed at most once.
     */
    public static BaseAction interstitialAd; // 缓存的插屏广告
    /**
     * Not assigned in this class; it must be set before the prefs helpers run. putLong2, getString
     * and showRePayDialog catch the failure when it is missing, but putString2 does not.
     */
    public static SharedPreferences prefs;

    /**
     * Logs the placement id, then runs SDK setup only while AdSdkInitializer reports not
     * initialized. The config loader and KsSdkManager are each checked against their own flag
     * first, so a repeated call skips any step already done. placementId is used only in the log
     * line.
     */
    @JvmStatic
    public static final void preloadAd(@Nullable AdConfig adconfig, @NotNull String placementId) {
        DebugLog.d(StringHelper.decode(StringCodec.decode("")) + placementId);

        // 开始初始化
        if (AdSdkInitializer.getInstance().initialized == false) {
            AdSdkInitializer.getInstance().init(adconfig);
            if (ConfigLoader.getInstance().loaded == false) {
                ConfigLoader.getInstance().load(adconfig);
            }
            if (KsSdkManager.getInstance().isInitialized() == false) {
                KsSdkManager.getInstance().init(adconfig);
            }
            AdSdkInitializer.getInstance();
        }
    }

    /**
     * Reads a float stored as encrypted text in a private preferences file. The key is encrypted
     * before lookup and the value is decrypted. The decrypted text is then parsed according to the
     * runtime type of defaultValue, the same type chain saveFloat uses to write it. It returns 0f
     * when the key is absent, when decryption yields null, or when parsing throws. For example, a
     * stored value decrypting to "1.5" returns 1.5f, and one decrypting to "abc" is swallowed and
     * gives 0f.
     */
    public static float getSavedFloat(){
        PrefsProvider prefsProvider = PrefsProvider.PrefsHolder.INSTANCE;
        // Kept as Object so the instanceof chain below picks the parser. With a Float default only
        // the Float branch can match.
        Object defaultValue = 0f;

        Application application = AppContext.InstanceHolder.instance.application;
        SharedPreferences prefs = prefsProvider.getPrefs(application, StringCodec.decode(""));
        // Stored keys are ciphertext, so any lookup has to go through encryptKey; a plain key
        // would never match.
        String key = prefsProvider.cipherConfig.encryptKey(StringCodec.decode(""));
        if (prefs.contains(key)) {
            try {
                String encrypted = prefs.getString(key, "");
                String decrypted = prefsProvider.cipherConfig.decryptValue(encrypted);
                if (decrypted != null) {
                    if (defaultValue instanceof Long) {
                        defaultValue = Long.valueOf(decrypted);
                    } else if (defaultValue instanceof String) {
                        defaultValue = decrypted;
                    } else if (defaultValue instanceof Integer) {
                        defaultValue = Integer.valueOf(decrypted);
                    } else if (defaultValue instanceof Boolean) {
                        defaultValue = Boolean.valueOf(decrypted);
                    } else if (defaultValue instanceof Float) {
                        defaultValue = Float.valueOf(decrypted);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // The cast holds because only the Float branch can replace defaultValue in this method.
        Float result = (Float) defaultValue;
        return result;
    }

    /**
     * Starts a background load into the cache through DefaultRewardAdCallback, using the
     * application context. It does nothing when ads are disabled or an interstitial is already
     * cached, so repeated calls do not stack loads.
     */
    public static void loadInterstitial(String adUnitId) {
        if(RewardManager.isAdDisabled()){
            return;
        }
        if (interstitialAd != null) return; // 已经有缓存
        AdLoaderKt.loadAd(AppContext.InstanceHolder.instance.getContext(),
                adUnitId, new DefaultRewardAdCallback());
    }

    /**
     * Inflates gzip data by copying 1024-byte chunks into a growing buffer until read returns -1
     * at end of stream. Any exception, such as a missing gzip header or null input, is printed and
     * the method returns null. Callers must handle that null, as decodeString does through its own
     * catch.
     */
    public static byte[] gunzip(byte[] data) {
        byte[] result = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            result = baos.toByteArray();
            baos.flush();
            baos.close();
            gzip.close();
            bis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Reverses encodeString. It strips the inserted characters, turns hex pairs back into bytes,
     * gunzips them, builds a string with the platform default charset, and URL-decodes it. Empty
     * input and every failure return the same decoded fallback text. Failures include text too
     * short for unscrambleString, invalid hex, and gunzip returning null, which makes the String
     * constructor throw.
     */
    public static String decodeString(String result) {
        try {
            if(TextUtils.isEmpty(result)){
                return StringCodec.decode("");
            }
            byte[] bt = null;
            result = unscrambleString(result);
            String bn = result;
            if (bn == null || bn.trim().equals("")) {
                bt = new byte[0];
            } else {
                // Two hex characters per byte. Six characters give three bytes; an odd trailing
                // character is dropped by the integer division.
                bt = new byte[bn.length() / 2];
                for (int i = 0; i < bn.length() / 2; i++) {
                    // Radix 16 parse of one pair. For example, "ff" parses to 255 and the byte
                    // cast stores it as -1, so the original signed byte comes back.
                    int item = Integer.parseInt(bn.substring(i * 2, i * 2 + 2), 16);
                    bt[i] = (byte) item;
                }
            }
            byte[] gunzip = gunzip(bt);
            // The default charset here pairs with the default-charset getBytes in encodeString.
            // Both sides must agree or non-ASCII text will not round-trip.
            return URLDecoder.decode(new String(gunzip));
        } catch (Exception e) {
            return StringCodec.decode("");
        }
    }

    /**
     * Packs text into a scrambled hex string. It URL-encodes, gzips, and writes each byte as
     * lowercase hex. It then inserts a decoded character after the first hex digit, wraps the
     * result with decoded prefix and tail text, and inserts decoded text at index 100.
     * unscrambleString removes five characters after index 100, two from each end, and the
     * character at index 1 of what remains. A round trip therefore relies on the pieces added here
     * having exactly those widths.
     */
    public static String encodeString(String code) {
        if (TextUtils.isEmpty(code)) return "";
        String encode = URLEncoder.encode(code);
        byte[] cdd = null;
        if (!TextUtils.isEmpty(encode)) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bos);
                gzip.write(encode.getBytes());
                gzip.close();
                byte[] bxn = bos.toByteArray();
                bos.flush();
                bos.close();
                cdd = bxn;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String ch = "";
        if (cdd != null) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < cdd.length; i++) {
                int value = cdd[i];
                // Maps the signed byte to 0..255. For example, -1 becomes 0x100 - 1 = 255, giving
                // "ff".
                if (value < 0) value = 0x100 + value;
                String res = Integer.toHexString(value);
                // decodeString reads fixed two-character pairs. A byte such as 0x0a, whose hex is
                // the single digit "a", must still end up as two characters or every later pair
                // shifts.
                if (res.length() == 1) res = StringBuilderUtils.appendText("", new StringBuilder(), res);
                result.append(res);
            }
            ch = result.toString();
        }
        // ch must be non-empty here, and the assembled string must be at least 100 characters long
        // for the final split. Otherwise substring throws, and nothing in this method catches it.
        String up = ch.substring(0, 1);
        String head = up + StringCodec.decode("");
        String down = ch.substring(ch.length() - 1);
        String scrambled = StringBuilderUtils.appendTail("",
                new StringBuilder().append(StringCodec.decode("")).append(head).append(ch.substring(1, ch.length() - 1)).append(down));
        // Index 100 is fixed on both sides. unscrambleString takes substring(0, 100) plus
        // substring(105) to remove exactly what is inserted here.
        return scrambled.substring(0, 100) + StringCodec.decode("") + scrambled.substring(100);
    }

    /**
     * Shows the cached interstitial if there is one: it counts today's show, executes the ad and
     * clears the cache. In sale mode, and while still within the daily limit, it then starts a new
     * cache load for the next call. With nothing cached it triggers a direct load through
     * RewardAdListener instead. In sale mode it also starts filling the cache.
     */
    public static void showInterstitial(String adUnitId) {
        AppDebugLog.log(StringCodec.decode(""));
        if (interstitialAd != null) {
            AppDebugLog.log(StringCodec.decode(""));
            // The counter key is a decoded prefix plus DateUtils.formatNow(), built the same way
            // isOverInterAdLimit builds its key. Increments here are exactly what the limit check
            // reads.
            String key = StringCodec.decode("") + DateUtils.formatNow();
            IdLookup.incrementCounter(key);
            interstitialAd.execute();
            // Cleared after execute so a second call does not run the same ad again, and so
            // loadInterstitial no longer returns early.
            interstitialAd = null;
            if(RewardManager.isSaleModeOn() && isOverInterAdLimit() == false){
                loadInterstitial(StringCodec.decode(""));
            }
        } else {
            AppDebugLog.log(StringCodec.decode(""));
            AdLoaderKt.loadAd(AppContext.InstanceHolder.instance.getContext(),
                    adUnitId, new RewardAdListener());
            if(RewardManager.isSaleModeOn()){
                loadInterstitial(StringCodec.decode(""));
            }
        }
    }

    /**
     * Compares the count CooldownUtil keeps for key against a limit taken from the remote config.
     * The limit defaults to 1 when there is no config, no value, or the value is not an integer.
     * It returns true while count < limit. With a config value of "3", counts 0 to 2 return true
     * and 3 returns false. With no config only count 0 passes.
     */
    public static boolean isUnderLimit(@NotNull String key) {
        int num = 1;
        if (RewardManager.config != null) {
            String value = RewardManager.config.findValueByKey(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    num = Integer.parseInt(value);
                } catch (Exception e) {
                }
            }
        }
        int count = CooldownUtil.getCount(key);
        AppDebugLog.log(StringCodec.decode("") + count + StringCodec.decode("") + num);
        if (count < num) {
            return true;
        }
        return false;
    }

    /**
     * Reads today's interstitial show count, written by showInterstitial, and compares it with the
     * configured limit, or 5 without config. Because the test is strictly greater, a limit of 5
     * yields false for counts 0 through 5 and true from 6 on.
     */
    public static boolean isOverInterAdLimit() {
        String count = StringCodec.decode("") + DateUtils.formatNow();
        int i = IdLookup.getCounter(count);
        int num = 5;
        if (RewardManager.config == null) {
        } else {
            num = RewardManager.config.getInterAdShowLimit();
        }
        AppDebugLog.log(StringCodec.decode("") + i + StringCodec.decode("") + num);
        if (i > num) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the app's channel equals any of six decoded channel names.
     * TextUtils.equals is used, so a null channel compares without throwing.
     */
    public static boolean isSpecialChannel(){
        String channel = AppContext.InstanceHolder.instance.channel;
        if(TextUtils.equals(channel, StringCodec.decode("")) || TextUtils.equals(channel, StringCodec.decode(""))
                || TextUtils.equals(channel, StringCodec.decode("")) || TextUtils.equals(channel, StringCodec.decode(""))
                || TextUtils.equals(channel, StringCodec.decode("")) || TextUtils.equals(channel, StringCodec.decode(""))){
            return true;
        }
        return false;
    }

    /**
     * True only when the config exists, asks for the force page, and RewardManager reports the
     * feature as not allowed. A null config always yields false.
     */
    public static boolean shouldShowForcePage(){
        boolean showForcePage = false;
        if(RewardManager.config != null && RewardManager.config.showForcePage()){
            showForcePage = true;
        }
        if(showForcePage && !RewardManager.isFeatureAllowed()){
            return true;
        }
        return false;
    }

    /**
     * Returns an interval in seconds, checked in priority order. Sale mode wins and uses the
     * configured delay, or 30 without config. Next comes 180 when isForceVip holds, then 180 for
     * special channels, and otherwise 60. isForceVip treats a missing config as forced, so with no
     * config and the feature not allowed the non-sale result is 180.
     */
    public static long getInterShowDelay() {
        if(RewardManager.isSaleModeOn()){
            long defaultDelay = 30;
            if(RewardManager.config != null){
                defaultDelay = RewardManager.config.getInterShowDelay();
            }
            return defaultDelay;
        }
        if(isForceVip()){
            return 3 * 60;
        }
        if(isSpecialChannel()){
            return 3 * 60;
        }
        return 1 * 60;
    }


    /**
     * Looks up the package named by the decoded string. getPackageInfo throws when the package is
     * absent, and the catch turns that into false, so only a successful lookup gives true.
     */
    public static boolean isPackageInstalled(Context context) {
        String packageName = StringCodec.decode("");
        boolean installed = false;
        try {
            Object info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info == null) {
                installed = false;
            } else {
                installed = true;
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Same lookup pattern as isPackageInstalled, applied to its own decoded package name.
     */
    public static boolean isAppInstalled(Context context) {
        String packageName = StringCodec.decode("");
        boolean installed = false;
        try {
            Object info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info == null) {
                installed = false;
            } else {
                installed = true;
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Takes a node from the ContextHolder cache for this placement and time, and uses it only when
     * the flag bit is set and it casts to ScoredAdNode. When requestContext.count is 1 the node is
     * removed from the cache before the listener gets it, so it is consumed. When count is 2 it is
     * delivered but left cached. Any other count, or no usable node, returns false so the caller
     * can load normally.
     */
    public static boolean tryLoadCachedAd(String placementId, AdLoadListener listener,
                                          AdRequestContext requestContext, int time) {
        ScoredAdNode node = null;
        AdNode adNode = ContextHolder.getSingleton().getAd(placementId, time);
        // The mask test passes only when that single bit is present. For example, flags 0x20000001
        // pass and 0x10000000 do not; the cast is attempted only then.
        if (adNode != null && (adNode.getFlags() & 0x20000000) == 0x20000000) {
            try {
                node = (ScoredAdNode) adNode;
            } catch (Throwable throwable) {
                node = null;
            }
        }
        // listener is dereferenced without a null check on this branch, so callers passing count 1
        // must supply one.
        if (node != null && requestContext.count == 1) {
            ContextHolder.getSingleton().removeAd(placementId, node);
            listener.onAdLoaded(node);
            DebugLog.d(StringHelper.decode(StringCodec.decode("")));
            AdReporter.reportKindI(placementId, node.info.mName);
            return true;
        } else if (node != null && requestContext.count == 2) {
            if (listener != null) {
                listener.onAdLoaded(node);
            }
            StringBuilderUtils.warnDecoded("");
            return true;
        }
        return false;
    }

    /**
     * Forced VIP defaults to on when there is no config or the config value is 1, and is off for
     * any other value. The result is true only if it is forced and RewardManager also reports the
     * feature as not allowed.
     */
    public static boolean isForceVip(){
        boolean isForceVip = true;
        if(RewardManager.config == null || RewardManager.config.getForceVip() == 1){
            isForceVip = true;
        } else {
            isForceVip = false;
        }
        AppDebugLog.log(StringCodec.decode("") + isForceVip + StringCodec.decode("") + RewardManager.isAdDisabled());
        if(isForceVip && !RewardManager.isFeatureAllowed()){
            return true;
        }
        return false;
    }

    /**
     * Decodes text in chunks of four characters through a state machine whose lookup table, buffer
     * and flags come from AdCollectorContext. The buffer is sized length*3/4 and trimmed to the
     * bytes actually written. Table values of 0 or more are 6-bit digits, -1 entries are skipped,
     * and -2 marks padding. Any other value, or padding in the wrong place, sets state 6, and the
     * method throws IllegalArgumentException.
     */
    public static byte[] base64Decode(String str, int flags) {
        byte[] input = str.getBytes();
        int length = input.length;
        AdCollectorContext context = new AdCollectorContext(flags, new byte[length * 3 / 4], null);
        int state = context.state;
        int success;
        decode:
        {
            // The state counts 6-bit digits taken in the current group (0 to 3). State 4 expects a
            // second padding mark, state 5 accepts only skippable characters after padding, and
            // state 6 is the error state.
            if (state != 6) {
                int end = length + 0;
                int value = context.value;
                byte[] output = context.buffer;
                int[] alphabet = context.table;
                int p = 0;
                int op = 0;
                while (true) {
                    finish:
                    {
                        if (p < end) {
                            if (state == 0) {
                                // fast path: whole groups of four characters
                                while (true) {
                                    // Fast path for whole groups. If any of the four table values
                                    // is negative, the shifted OR becomes negative and the group
                                    // falls through to the one-character path. For example, digits
                                    // 19, 22, 5, 46 give value 0x4D616E and bytes 0x4D, 0x61,
                                    // 0x6E.
                                    int next = p + 4;
                                    if (next <= end) {
                                        int high = alphabet[input[p] & 0xff] << 18;
                                        int mid = alphabet[input[p + 1] & 0xff] << 12 | high | alphabet[input[p + 2] & 0xff] << 6;
                                        value = alphabet[input[p + 3] & 0xff] | mid;
                                        if (value >= 0) {
                                            output[op + 2] = (byte) value;
                                            output[op + 1] = (byte) (value >> 8);
                                            output[op] = (byte) (value >> 16);
                                            op += 3;
                                            p = next;
                                            continue;
                                        }
                                    }
                                    // When the fast loop consumed all input, control jumps to the
                                    // final flush. Otherwise the remaining characters go through
                                    // the single-character states below.
                                    if (p >= end) {
                                        break finish;
                                    }
                                    break;
                                }
                            }
                            int next = p + 1;
                            int d = alphabet[input[p] & 0xff];
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state != 3) {
                                            if (state != 4) {
                                                if (state == 5 && d != -1) {
                                                    break;
                                                }
                                            } else if (d == -2) {
                                                state++;
                                            } else if (d != -1) {
                                                break;
                                            }
                                        } else if (d >= 0) {
                                            value = value << 6 | d;
                                            output[op + 2] = (byte) value;
                                            output[op + 1] = (byte) (value >> 8);
                                            output[op] = (byte) (value >> 16);
                                            op += 3;
                                            state = 0;
                                        } else if (d == -2) {
                                            // Padding after three digits: the 18 bits collected
                                            // yield two bytes, from value >> 10 and value >> 2,
                                            // and the state moves to 5.
                                            output[op + 1] = (byte) (value >> 2);
                                            output[op] = (byte) (value >> 10);
                                            op += 2;
                                            state = 5;
                                        } else if (d != -1) {
                                            break;
                                        }
                                    } else if (d < 0) {
                                        if (d == -2) {
                                            // Padding after two digits: the 12 bits yield one byte
                                            // from value >> 4, and state 4 then requires another
                                            // padding mark.
                                            output[op] = (byte) (value >> 4);
                                            op++;
                                            state = 4;
                                        } else if (d != -1) {
                                            break;
                                        }
                                    } else {
                                        d |= value << 6;
                                        state++;
                                        value = d;
                                    }
                                } else if (d < 0) {
                                    if (d != -1) {
                                        break;
                                    }
                                } else {
                                    d |= value << 6;
                                    state++;
                                    value = d;
                                }
                            } else if (d < 0) {
                                if (d != -1) {
                                    break;
                                }
                            } else {
                                state++;
                                value = d;
                            }
                            p = next;
                            continue;
                        }
                    }
                    // end of input: flush the bits still held in value
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state == 4) {
                                    break;
                                }
                            } else {
                                int next = op + 1;
                                output[op] = (byte) (value >> 10);
                                op = next + 1;
                                output[next] = (byte) (value >> 2);
                            }
                        } else {
                            output[op] = (byte) (value >> 4);
                            op++;
                        }
                        context.state = state;
                        context.pos = op;
                        success = 1;
                        break decode;
                    }
                    break;
                }
                context.state = 6;
            }
            success = 0;
        }
        if (success == 0) {
            throw new IllegalArgumentException("");
        }
        int pos = context.pos;
        byte[] output = context.buffer;
        // For example, eight input characters ending in two padding marks allocate 6 bytes but
        // write 4, so the result is copied down to 4.
        if (pos != output.length) {
            byte[] temp = new byte[pos];
            System.arraycopy(output, 0, temp, 0, pos);
            output = temp;
        }
        return output;
    }

    /**
     * Resolves a document URI to a file path by checking its authority against three decoded
     * names. The first returns external storage plus the second part of the document id, but only
     * for one decoded type. The second treats the id as a number and appends it to a decoded base
     * URI. The third picks the image, video or audio table by type and queries it with the id
     * part. Non-document URIs and unmatched types give null. Exceptions, such as a non-numeric id
     * or an id with no separator, are reported to Analytics and also give null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (StringCodec.decode("").equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    String[] split = docId.split(StringCodec.decode(""));
                    String type = split[0];
                    if (StringCodec.decode("").equalsIgnoreCase(type)) {
                        return Environment.getExternalStorageDirectory() + StringCodec.decode("") + split[1];
                    }
                } else if (StringCodec.decode("").equals(uri.getAuthority())) {
                    String in = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringCodec.decode("")),
                            Long.valueOf(in));
                    path = getDataColumn(context, contentUri, null, null);
                } else if (StringCodec.decode("").equals(uri.getAuthority())) {
                    String in = DocumentsContract.getDocumentId(uri);
                    String[] split = in.split(StringCodec.decode(""));
                    String type = split[0];
                    // If the type matches none of the three names, contentUri stays null and is
                    // still passed to getDataColumn; whatever that throws lands in the catch
                    // below.
                    Uri contentUri = null;
                    if (StringCodec.decode("").equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringCodec.decode("").equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (StringCodec.decode("").equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    StringCodec.decode("");
                    String[] selectionArgs = new String[] {
                            split[1]
                    };
                    path = getDataColumn(context, contentUri, StringCodec.decode(""), selectionArgs);
                }
            }
        } catch (Exception e) {
            Analytics.reportError(e);
        }
        return path;
    }

    /**
     * Produces a bitmap no larger than the given bounds. It reads the image size, falling back to
     * EXIF tags and then to a full decode. It computes a fitted target size and a sample size,
     * decodes with that sample size, draws the result scaled onto a new bitmap, and rotates it by
     * the EXIF orientation. The string from UriNameResolver.queryDisplayName is used directly as a
     * file path. It returns null when no size can be found and the full decode also fails.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri photoUri, float screenWidth, float screenHeight, Bitmap.Config bitmapConfig) {
        Bitmap resizedBitmap = null;
        Bitmap bmp = null;
        String path = UriNameResolver.queryDisplayName(context, photoUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight. bmp is therefore null here, and the stream read below runs as well.
        bmp = BitmapFactory.decodeFile(path, options);

        if (bmp == null) {
            InputStream in = null;
            try {
                in = new FileInputStream(path);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // outWidth and outHeight stay -1 when the bounds decode failed. The EXIF dimension tags,
        // read with a default of 1, are the next source.
        if((actualHeight == -1) || (actualWidth == -1)){
            ExifInterface exif;
            try {
                exif = new ExifInterface(path);
                actualHeight = exif.getAttributeInt(StringCodec.decode(""), 1);
                actualWidth = exif.getAttributeInt(StringCodec.decode(""), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if((actualWidth <= 0) || (actualHeight <= 0)) {
            bmp = BitmapFactory.decodeFile(path);
            if(bmp == null){
                return resizedBitmap;
            }
            actualWidth = bmp.getWidth();
            actualHeight = bmp.getHeight();
        }
        float imgWidth = (float) actualWidth;
        float imgHeight = (float) actualHeight;
        float imgAspectRatio = imgWidth / imgHeight;
        float maxAspectRatio = screenWidth / screenHeight;

        // fit the image into the requested bounds
        if((imgHeight > screenHeight) || (imgWidth > screenWidth)){
            if(imgAspectRatio < maxAspectRatio){
                actualWidth = (int)(screenHeight / imgHeight * imgWidth);
                actualHeight = (int)screenHeight;
            }
            else if(imgAspectRatio > maxAspectRatio){
                actualHeight = (int)(screenWidth / imgWidth * imgHeight);
                actualWidth = (int)screenWidth;
            }
            else{
                actualHeight = (int)screenHeight;
                actualWidth = (int)screenWidth;
            }
        }

        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;
        int inSampleSize;
        // Starts from the rounded height and width ratios and keeps the smaller one. It then
        // raises the sample size until the decoded pixel count is at most twice the target.
        // Continuing the example, both ratios round 2.78 to 3, and 2,000,000 / 9 = 222,222 is
        // within 720*360*2 = 518,400, so the sample size stays 3.
        if (rawHeight <= actualHeight && rawWidth <= actualWidth) {
            inSampleSize = 1;
        } else {
            inSampleSize = Math.round((float) rawHeight / actualHeight);
            int widthRatio = Math.round((float) rawWidth / actualWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        float totalPixels = rawWidth * rawHeight;
        float totalReqPixelsCap = actualWidth * actualHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        try{
            // An OutOfMemoryError during decoding is caught, so bmp can still be null when drawing
            // starts below.
            bmp = BitmapFactory.decodeFile(path,options);
            if (bmp == null) {
                InputStream in = null;
                try {
                    in = new FileInputStream(path);
                    BitmapFactory.decodeStream(in, null, options);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        catch(OutOfMemoryError exception){
            exception.printStackTrace();
        }
        if (actualHeight > 0 && actualWidth > 0) {
            try{
                resizedBitmap = Bitmap.createBitmap(actualWidth, actualHeight, bitmapConfig);
            }
            catch(OutOfMemoryError exception){
                exception.printStackTrace();
            }

            // After the sampled decode, options.outWidth and outHeight hold the decoded size, not
            // the raw one. The matrix stretches that onto the target; a decoded width of 667
            // against 720 gives ratioX of about 1.08.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, 0, 0);
            Canvas canvas = new Canvas(resizedBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bmp, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            try {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(StringCodec.decode(""), 0);
                Matrix matrix = new Matrix();
                // EXIF orientation values 6, 3 and 8 map to rotations of 90, 180 and 270 degrees.
                // Any other value keeps an identity matrix, and createBitmap still returns a copy.
                if(orientation == 6){
                    matrix.postRotate(90);
                }else if(orientation == 3){
                    matrix.postRotate(180);
                }else if(orientation == 8){
                    matrix.postRotate(270);
                }
                resizedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resizedBitmap;
    }

    /**
     * Applies gates in order before showing: ads disabled, minimum interval, daily show limit, and
     * in sale mode the CooldownUtil cooldown. lastShowTime is stamped only after every gate
     * passes, so a rejected call does not restart the interval. showInterInterval is in seconds;
     * with 60 and a last show 45 s ago, 45000 < 60000 and the call returns.
     */
    public static void showInterstitialThrottled(String adUnitId, long showInterInterval) {
        if(RewardManager.isAdDisabled()){
            return;
        }
        // Math.abs also blocks shows when the clock has moved backwards to within the interval of
        // lastShowTime.
        if (Math.abs(lastShowTime - System.currentTimeMillis()) < (showInterInterval * 1000)) {
            AppDebugLog.log(StringCodec.decode(""));
            return;
        }

        if (isOverInterAdLimit()) {
            AppDebugLog.log(StringCodec.decode(""));
            return;
        }

        if (RewardManager.isSaleModeOn() && CooldownUtil.isCoolingDown(StringCodec.decode(""))) {
            AppDebugLog.log(StringCodec.decode(""));
            return;
        }

        lastShowTime = System.currentTimeMillis();
        showInterstitial(adUnitId);
    }

    /**
     * Compresses the image at imagePath into a PNG limited to 720x1080 at quality 90. The file is
     * written to the public Pictures directory under a decoded file name. It returns the absolute
     * output path, or null after printing and reporting any exception.
     */
    public static String compressImage(Context context, String imagePath) {
        try {
            ImageCompressor compressor = new ImageCompressor(context, null);
            compressor.maxWidth = 720.0f;
            compressor.maxHeight = 1080.0f;
            compressor.quality = 90;
            compressor.fileName = StringCodec.decode("");
            compressor.compressFormat = Bitmap.CompressFormat.PNG;
            compressor.destinationDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            return compressor.compressToFile(new File(imagePath)).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.reportError(e);
            return null;
        }
    }

    /**
     * Builds the request URL from the payment host and the current user id, and wraps the user id
     * and the order in an OrderHistoryWriter for the body. It then sends the request through
     * RequestSender, with HistoryOrderListBean as the response type.
     */
    public static void uploadOrderHistory(HistoryOrderListBean.HistoryOrderDetailBean historyOrder) {
        String cosHost = PaymentContext.SingletonHolder.instance.paymentConfig.getCosHost();
        String userId = PaymentFlowKt.getUserInfo().getUserId();
        StringBuilder builder = StringBuilderUtils.newBuilder(cosHost);
        String url = StringBuilderUtils.appendText("", builder, userId);
        OrderHistoryWriter orderHistoryWriter = new OrderHistoryWriter(userId,historyOrder);
        RequestSender.SingletonHolder.INSTANCE.send(url, null, orderHistoryWriter, HistoryOrderListBean.class, true);
    }

    /**
     * Writes the float as encrypted text under an encrypted key in the same type-chain style
     * getSavedFloat reads. Since the boxed value is a Float, only the last branch runs; 1.5f is
     * stored as the encryption of "1.5". If encryptValue returns null nothing is written, and
     * apply writes in the background.
     */
    public static void saveFloat(float value){
        PrefsProvider prefsProvider = PrefsProvider.PrefsHolder.INSTANCE;
        Float boxed = value;

        Application application = AppContext.InstanceHolder.instance.application;
        SharedPreferences.Editor editor = prefsProvider.getPrefs(application, StringCodec.decode("")).edit();
        String key = prefsProvider.cipherConfig.encryptKey(StringCodec.decode(""));

        String temp = null;
        if ((Object) boxed instanceof Long) {
            temp = prefsProvider.cipherConfig.encryptValue(
                    Long.toString(((Long) (Object) boxed).longValue()));
        } else if ((Object) boxed instanceof String) {
            temp = prefsProvider.cipherConfig.encryptValue((String) (Object) boxed);
        } else if ((Object) boxed instanceof Integer) {
            temp = prefsProvider.cipherConfig.encryptValue(
                    Integer.toString(((Integer) (Object) boxed).intValue()));
        } else if ((Object) boxed instanceof Boolean) {
            temp = prefsProvider.cipherConfig.encryptValue(
                    Boolean.toString(((Boolean) (Object) boxed).booleanValue()));
        } else if (boxed instanceof Float) {
            temp = prefsProvider.cipherConfig.encryptValue(
                    Float.toString(boxed.floatValue()));
        }
        if (temp != null) {
            editor.putString(key, temp);
            editor.apply();
        }
    }

    /**
     * Shows one of two full-screen, non-cancelable dialogs. If the common config's sale dialog
     * type is 2 and the notice has not been shown, it shows the sale dialog with prices and a
     * 60-second countdown and marks the notice shown. Otherwise it shows the re-pay dialog, whose
     * countdown length comes from prefs. A true result means the dialog path was taken. A false
     * result means no re-pay countdown was available or the window was missing.
     */
    public static boolean showRePayDialog(Context context, StateListener listener, ServerConfigInfo serverConfigInfo) {
        boolean useSaleType = (serverConfigInfo != null && serverConfigInfo.getCommonConfig() != null && serverConfigInfo.getCommonConfig().getUseSaleDialogType() == 2);
        if (useSaleType && !UserStateManager.isNoticeShown()) {
            Dialog mDialog = new Dialog(context, R.style.pau_dialog_re_back);
            mDialog.setContentView(R.layout.pay_dialog_sale_dialog);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            // A missing window on the sale path still returns true, so the caller treats it as
            // handled even though nothing is shown.
            if (window == null) {
                return true;
            }
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            TextView pau_view_sale_dialog_cancel_btn = mDialog.findViewById(R.id.pay_view_sale_dialog_cancel_btn);
            TextView pau_view_sale_dialog_sure_btn = mDialog.findViewById(R.id.pay_view_sale_dialog_sure_btn);
            TextView pau_save_price_left_price = mDialog.findViewById(R.id.pay_save_price_left_price);
            TextView pau_save_price_right_price = mDialog.findViewById(R.id.pay_save_price_right_price);
            TextView pau_sale_dialog_count_minute_tv = mDialog.findViewById(R.id.pay_sale_dialog_count_minute_tv);
            TextView pau_sale_dialog_count_second_tv = mDialog.findViewById(R.id.pay_sale_dialog_count_second_tv);
            TextView pau_sale_dialog_count_per_second_tv = mDialog.findViewById(R.id.pay_sale_dialog_count_per_second_tv);
            // The sale path assumes getPriceConfig() is non-null; only the common config was
            // checked above.
            PriceConfig priceConfig = serverConfigInfo.getPriceConfig();
            pau_save_price_left_price.setText(String.valueOf(priceConfig.getConstPrice()));
            pau_save_price_right_price.setText(String.valueOf(priceConfig.getJianLouPrices()));
            CountdownTimerHelper timer = new SaleCountdownTimer(60 * 1000, 1000, pau_sale_dialog_count_minute_tv, pau_sale_dialog_count_second_tv);
            // Message id 1012 identifies this dialog's per-second updates, and the dismiss
            // listener cancels that id along with the countdown. The re-pay dialog uses 1009, so
            // dismissing one does not stop the other's updates.
            DelayedMessageScheduler.SingletonHolder.INSTANCE.schedule(new CountdownTextTimer(1012, 1000 * 60, 8, pau_sale_dialog_count_per_second_tv));
            timer.start();

            pau_view_sale_dialog_cancel_btn.setOnClickListener(new SaleDialogCancelListener(mDialog, listener));
            pau_view_sale_dialog_sure_btn.setOnClickListener(new DialogDismissListener(mDialog, listener));
            mDialog.setOnDismissListener(dialog -> {
                timer.cancel();
                DelayedMessageScheduler.SingletonHolder.INSTANCE.cancel(1012);
            });
            mDialog.show();
            // Recorded after show so this path is taken at most once while UserStateManager keeps
            // the flag.
            UserStateManager.setNoticeShown(true);
            return true;
        }

        String key = StringCodec.decode("");
        long ts = 0;
        try {
            // Defaults to 600000 when the key is absent. If prefs is unset the exception is
            // swallowed and ts stays 0, which the check below turns into false.
            ts = prefs.getLong(key, 600000);
        } catch (Exception e) {

        }
        PayLog.log(StringCodec.decode("") + ts);
        // A stored value of 1000 or less means no countdown is worth showing, so no dialog
        // appears.
        if (ts <= 1000) {
            return false;
        }
        long bt = ts;
        Dialog mDialog = new Dialog(context, R.style.pau_dialog_re_back);
        mDialog.setContentView(R.layout.pay_dialog_re_pay_back_dialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window == null) {
            return false;
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        TextView pau_view_re_pay_dialog_cancel_btn = mDialog.findViewById(R.id.pay_view_re_pay_dialog_cancel_btn);
        TextView pau_view_re_pay_dialog_sure_btn = mDialog.findViewById(R.id.pay_view_re_pay_dialog_sure_btn);
        TextView pau_view_re_pay_dialog_top_tv = mDialog.findViewById(R.id.pay_view_re_pay_dialog_top_tv1);
        TextView pau_view_re_pay_dialog_top_tv2 = mDialog.findViewById(R.id.pay_view_re_pay_dialog_top_tv2);

        TextView pau_re_pay_dialog_count_minute_tv = mDialog.findViewById(R.id.pay_re_pay_dialog_count_minute_tv);
        TextView pau_re_pay_dialog_count_second_tv = mDialog.findViewById(R.id.pay_re_pay_dialog_count_second_tv);
        TextView pau_re_pay_dialog_count_per_second_tv = mDialog.findViewById(R.id.pay_re_pay_dialog_count_per_second_tv);

        // Title and description from the common config replace the layout text only when
        // non-empty; otherwise the layout's own strings stay.
        if (serverConfigInfo != null && serverConfigInfo.getCommonConfig() != null) {
            VipCommonConfig commonConfig = serverConfigInfo.getCommonConfig();
            String desc = commonConfig.getReBackDialogDesc();
            String title = commonConfig.getReBackDialogTitle();
            if (!TextUtils.isEmpty(title)) {
                pau_view_re_pay_dialog_top_tv.setText(title);
            }
            if (!TextUtils.isEmpty(desc)) {
                pau_view_re_pay_dialog_top_tv2.setText(desc);
            }
        }

        CountdownTimerHelper timer = new CountdownTextUpdater(ts, 1000, pau_re_pay_dialog_count_minute_tv, pau_re_pay_dialog_count_second_tv);
        DelayedMessageScheduler.SingletonHolder.INSTANCE.schedule(new CountdownTextTimer(1009, bt, 8, pau_re_pay_dialog_count_per_second_tv));
        timer.start();
        pau_view_re_pay_dialog_cancel_btn.setOnClickListener(new RePayDialogCancelListener(mDialog, listener));
        pau_view_re_pay_dialog_sure_btn.setOnClickListener(new DialogDismissClickListener(mDialog, listener));
        mDialog.setOnDismissListener(dialog -> {
            timer.cancel();
            DelayedMessageScheduler.SingletonHolder.INSTANCE.cancel(1009);
        });
        mDialog.show();
        return true;
    }

    /**
     * Uploads the content referenced by url, written first to a local temp file, under the key
     * filename. An empty url fails with -303, and an empty temp path fails with -302 plus an
     * optional debug log. A missing upload client throws instead of calling the listener. On
     * success a Controller uploads in 2 MiB parts, and NetworkCallback reports the outcome to the
     * listener.
     */
    public static void uploadToCos(String filename, String url, AdListenerBase<String> listener) {
        PayLog.log(StringCodec.decode("") + filename + StringCodec.decode("") + url);
        if(TextUtils.isEmpty(url)){
            listener.onFailure(new EngineException(-303, StringCodec.decode("")));
            return;
        }
        String filePath = TempFileWriter.writeTempFile(url);
        if(TextUtils.isEmpty(filePath)){
            listener.onFailure(new EngineException(-302, StringCodec.decode("")));
            String msg = StringCodec.decode("") + filename + StringCodec.decode("") + url;
            Object[] formatArgs = {StringCodec.decode("")};
            if (MarkerFileDebugLog.isEnabled) {
                String tag = MarkerFileDebugLog.TAG;
                MarkerFileDebugLog logger = MarkerFileDebugLog.INSTANCE;
                Object[] argsCopy = Arrays.copyOf(formatArgs, 1);
                // msg is used as the format pattern with the single decoded argument; the copies
                // only pass the one-element array on.
                String formatted = String.format(msg, Arrays.copyOf(argsCopy, argsCopy.length));
                Log.e(tag, logger.formatMessage((Object) formatted));
            }
            return;
        }

        UploadClient cosClient = UploadClientProvider.Holder.INSTANCE.getClient();
        if(cosClient == null){
            throw new IllegalArgumentException(StringCodec.decode(""));
        }
        String bucketName = PaymentContext.SingletonHolder.instance.paymentConfig.getCosBucketName();

        Controller controller = new Controller(cosClient, null, bucketName, filename, filePath, null);
        // 2L * 1024 * 1024 = 2,097,152 bytes per part. prepare() runs after the sizes are set and
        // before signCallback is assigned, and start comes last.
        controller.partSize = 2L * 1024 * 1024;
        controller.sliceTimeOutTimes = 1024L * 1024;
        controller.prepare();
        controller.signCallback = UploadSignCallback.INSTANCE;
        controller.start(new NetworkCallback(listener, filename, url));
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel. For example, 10 dp at density
     * 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads the vendor specific system settings and fills a {@link AdConfigState}.
     */
    public static AdConfigState getSystemSettingsState(Context context) {
        // Returned with its defaults when context or its resolver is null, so callers always get
        // an object.
        AdConfigState info = new AdConfigState();
        if (context != null) {
            if (context.getContentResolver() == null) {
                return info;
            }

            ContentResolver resolver = context.getContentResolver();
            UiStyle config = UiStyle.NOT_SET;
            boolean isHuaWei = OSUtils.isHuaWei();
            boolean showHeader = false;
            boolean showFooter = true;
            int mode;
            boolean footerFlag;
            boolean headerFlag;
            // Each vendor branch reads its setting into mode and jumps to a label, and the label
            // sets the flags. notDetected clears both flags. fullScreen sets FULL_SCREEN, clears
            // the footer flag and sets the header flag. noFooterFlag keeps the config already
            // chosen, clears the footer flag and sets the header flag. detected keeps a footer
            // flag of true and sets the header flag. A setting of 0 falls through to NORMAL and
            // then to notDetected.
            resolved:
            {
                notDetected:
                {
                    detected:
                    {
                        noFooterFlag:
                        {
                            fullScreen:
                            {
                                if (!isHuaWei && !OSUtils.isEMUI()) {
                                    if (!OSUtils.isXiaoMi() && !OSUtils.isMIUI()) {
                                        if (OSUtils.isVivo() || OSUtils.isFuntouchOrOriginOs()) {
                                            // This branch treats 1 as FULL_SCREEN_ALT with no
                                            // footer and 2 as plain full screen. Other non-zero
                                            // values, including -1 for a missing setting, count as
                                            // not detected.
                                            mode = Settings.Secure.getInt(resolver, StringCodec.decode(""), -1);
                                            if (mode != 0) {
                                                if (mode == 1) {
                                                    config = UiStyle.FULL_SCREEN_ALT;
                                                    break noFooterFlag;
                                                }
                                                if (mode == 2) {
                                                    break fullScreen;
                                                }
                                                break notDetected;
                                            }
                                        } else if (OSUtils.isOppo() || OSUtils.isColorOs()) {
                                            mode = Settings.Secure.getInt(resolver, StringCodec.decode(""), -1);
                                            if (mode != 0) {
                                                if (mode != 1 && mode != 2 && mode != 3) {
                                                    break notDetected;
                                                }
                                                break fullScreen;
                                            }
                                        } else {
                                            if (!OSUtils.isSamsung()) {
                                                // Devices outside every OSUtils check leave mode at
                                                // -1, which sends them to the secure-setting
                                                // fallback below.
                                                mode = -1;
                                                break notDetected;
                                            }
                                            // A -1 result means the first key is missing, so a
                                            // second key is read. There 1 means full screen and 0
                                            // means normal. When the first key is 1, a further
                                            // setting chooses FULL_SCREEN versus FULL_SCREEN_ALT,
                                            // and another decides whether the footer flag stays
                                            // set.
                                            mode = Settings.Global.getInt(resolver, StringCodec.decode(""), -1);
                                            if (mode == -1) {
                                                mode = Settings.Global.getInt(resolver, StringCodec.decode(""), -1);
                                                if (mode != 0) {
                                                    if (mode == 1) {
                                                        break fullScreen;
                                                    }
                                                    break notDetected;
                                                }
                                            } else if (mode != 0) {
                                                if (mode != 1) {
                                                    break notDetected;
                                                }
                                                config = Settings.Global.getInt(resolver, StringCodec.decode(""), 1) == 1
                                                        ? UiStyle.FULL_SCREEN : UiStyle.FULL_SCREEN_ALT;
                                                if (Settings.Global.getInt(resolver, StringCodec.decode(""), 1) != 1) {
                                                    break noFooterFlag;
                                                }
                                                footerFlag = true;
                                                break detected;
                                            }
                                        }
                                    } else {
                                        // A value of 1 means FULL_SCREEN. A second setting equal
                                        // to 1 clears the footer flag, and any other value keeps
                                        // it true. For example, readings of 1 and 0 end with
                                        // config FULL_SCREEN, showFooter true and showHeader true.
                                        mode = Settings.Global.getInt(resolver, StringCodec.decode(""), -1);
                                        if (mode != 0) {
                                            if (mode != 1) {
                                                break notDetected;
                                            }
                                            config = UiStyle.FULL_SCREEN;
                                            if (Settings.Global.getInt(resolver, StringCodec.decode(""), -1) == 1) {
                                                break noFooterFlag;
                                            }
                                            footerFlag = true;
                                            break detected;
                                        }
                                    }
                                } else {
                                    // Which settings table holds the key depends on
                                    // OSUtils.isEMUI3_x(); both reads treat 1 as full screen.
                                    if (!OSUtils.isEMUI3_x()) {
                                        mode = Settings.Global.getInt(resolver, StringCodec.decode(""), -1);
                                    } else {
                                        mode = Settings.System.getInt(resolver, StringCodec.decode(""), -1);
                                    }
                                    if (mode != 0) {
                                        if (mode == 1) {
                                            break fullScreen;
                                        }
                                        break notDetected;
                                    }
                                }
                                // the vendor setting reads 0
                                config = UiStyle.NORMAL;
                                break notDetected;
                            }
                            config = UiStyle.FULL_SCREEN;
                        }
                        footerFlag = false;
                    }
                    headerFlag = true;
                    break resolved;
                }
                footerFlag = false;
                headerFlag = false;
            }
            // mode is -1 only when no vendor setting was found. The secure setting then decides: 0
            // gives NORMAL, 1 gives FALLBACK_MODE and 2 gives FULL_SCREEN with the header. The 2
            // case is the only one that leaves showFooter at its initial true. Any other value
            // copies the flags, which are both false after notDetected.
            if (mode == -1) {
                int secureMode = Settings.Secure.getInt(resolver, StringCodec.decode(""), -1);
                if (secureMode == 0) {
                    config = UiStyle.NORMAL;
                    showFooter = footerFlag;
                } else if (secureMode != 1) {
                    if (secureMode == 2) {
                        config = UiStyle.FULL_SCREEN;
                        showHeader = true;
                    } else {
                        showFooter = footerFlag;
                        showHeader = headerFlag;
                    }
                } else {
                    config = UiStyle.FALLBACK_MODE;
                    showFooter = footerFlag;
                }
            } else {
                showFooter = footerFlag;
                showHeader = headerFlag;
            }

            info.showHeader = showHeader;
            info.showFooter = showFooter;
            info.config = config;
        }
        return info;
    }

    /**
     * Returns null instead of throwing when Gson cannot parse the text into clsT.
     */
    public static <T> T fromJson2(String json, Class<T> clsT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, clsT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Queries the one column named by the decoded string and returns its value from the first row.
     * It returns null when the query gives no cursor or no rows. The cursor is closed in finally
     * on every path. getColumnIndexOrThrow's exception for a missing column reaches the caller,
     * and getFilePathFromUri catches it.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        StringCodec.decode("");
        final String[] projection = new String[] {
                StringCodec.decode("")
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndexOrThrow(StringCodec.decode(""));
                return cursor.getString(idx);
            } else {
                return null;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Null maps to an empty string rather than Gson's output for null.
     */
    public static String toJsonString(Object object) {
        if(object == null){
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Digests the text, encoded with the decoded charset name, using the algorithm named by
     * another decoded string. Each byte becomes two lowercase hex digits, high nibble first. An
     * unknown charset, or a failed digest that leaves md null, ends in the outer catch and returns
     * null.
     */
    public static String hashHex(String data) {
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = data.getBytes(StringCodec.decode(""));
            MessageDigest mdInst = null;
            byte[] md = null;
            try {
                mdInst = MessageDigest.getInstance(StringCodec.decode(""));
                mdInst.update(btInput);
                md = mdInst.digest();
            } catch (Exception e) {

            }
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened with its sign, but masking after the shift still gives the
                // high nibble. For example, (byte) 0xA5 widens to 0xFFFFFFA5, and >>> 4 then & 0xf
                // gives 0xA, so 'a' is followed by '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same digest as hashHex but returns the raw bytes. Any failure leaves the result null.
     */
    public static byte[] hash(String data) {
        byte[] md = null;
        try {
            byte[] btInput = data.getBytes(StringCodec.decode(""));
            MessageDigest mdInst = MessageDigest.getInstance(StringCodec.decode(""));
            mdInst.update(btInput);
            md = mdInst.digest();
        } catch (Exception e) {

        }
        return md;
    }

    /**
     * Digests raw bytes with the decoded algorithm name, returning null on failure.
     */
    public static byte[] hashBytes(byte[] data) {
        try {
            MessageDigest mdInst = MessageDigest.getInstance(StringCodec.decode(""));
            mdInst.update(data);
            return mdInst.digest();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hex form of hashBytes over the UTF-8 bytes. When the digest fails the char array has length
     * 0, so the result is an empty string rather than null.
     */
    public static String hashBytesHex(String data) {

        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] input = hashBytes(data.getBytes(StandardCharsets.UTF_8));
            char str[] = new char[(input != null ? input.length : 0) * 2];
            int k = 0;
            if (input != null) {
                int j = input.length;
                for (int i = 0; i < j; i++) {
                    byte byte0 = input[i];
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Failures, including prefs not yet assigned, are printed and the value is not stored.
     */
    public static void putLong2(String key, long value) {
        try {
            prefs.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike putLong2 there is no catch, so an unassigned prefs throws to the caller.
     */
    public static void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Any failure returns an empty string, not defaValue, so callers cannot tell a failed read
     * from a stored empty value.
     */
    public static String getString(String key, String defaValue) {
        try {
            return prefs.getString(key, defaValue);
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Tries the entry of adList at requestCtx.index. It checks the entry's name, picks an adapter,
     * applies the daily-limit, limit and block checks, and shows it through
     * InterstitialAdListener, which carries everything needed to continue. Each rejection or show
     * failure advances the index and recurses, so n rejected entries mean n further calls. For
     * example, with [A over its daily limit, B passing every check], A yields SLOT_REJECTED and
     * the recursion shows B with A's error as prevError.
     */
    public static void loadAdChain(Context context, AdRequestContext requestCtx, List<AdConfig.AdConfigItem> adList,
                                    boolean hasCached, AdErrorInfo prevError) {
        AdLoadListener listener = requestCtx.config;
        AdSpec spec = requestCtx.slot;
        String pid = spec.slotId;
        String appId = spec.requestId;
        int index = requestCtx.index;
        int count = requestCtx.type;
        AdConfig.PreloadConfig adPreloadExtra = requestCtx.callback;
        String logicId = AdConfigProvider.getCurrentConfig().getValue(StringHelper.decode(StringCodec.decode("")));
        // Recorded on the slot before any check, so whatever handles this attempt sees the
        // position currently being tried.
        spec.retryCount = index;
        // Past the end (or negative), SlotValidator may point to another valid index. In that case
        // the walk restarts there with no previous error.
        if (index < 0 || index >= adList.size()) {
            int validIdx = SlotValidator.findValidIndex(logicId, adList, pid);
            if (validIdx != -1) {
                requestCtx.index = validIdx;
                loadAdChain(context, requestCtx, adList, hasCached, null);
                return;
            }

            String bottomImageUrl = "";
            boolean enableBottom = false;

            // 检查是否开启插屏底部条
            AdConfig config = AdConfigProvider.getCurrentConfig();
            if (config != null && config.bottomBean != null) {
                bottomImageUrl = config.bottomBean.interBottomImgUrl;
            }
            config = AdConfigProvider.getCurrentConfig();
            if (config != null && config.bottomBean != null) {
                enableBottom = config.bottomBean.isEnableInterBottom;
            }
            DebugLog.d(StringHelper.decode(StringCodec.decode("")) + bottomImageUrl
                    + StringHelper.decode(StringCodec.decode("")) + enableBottom);

            // validIdx is -1 on this path, so the notifier receives 0. With the bottom bar enabled
            // and an image URL present, the notifier is invoked instead of reporting
            // NO_MORE_SOURCES to the listener.
            if (enableBottom && !TextUtils.isEmpty(bottomImageUrl)) {
                DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid);

                AdSpec spec1 = requestCtx.slot;
                NoMoreSourcesNotifier mainAdEventListener = new NoMoreSourcesNotifier(pid,
                        validIdx + 1, spec1, prevError, listener, appId);
                mainAdEventListener.onLoaded(new AdErrorInfo(""));
            } else {
                listener.onAdFailed(new AdErrorInfo(spec, ModelInfo.NONE,
                        Reason.NO_MORE_SOURCES, StringHelper.decode(StringCodec.decode("")), prevError));
                DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                        + StringHelper.decode(StringCodec.decode("")) + index);

                String type = String.valueOf(count);
                String i = String.valueOf(index);
                String desc = Reason.NO_MORE_SOURCES.message;
                AdReporter.prepare();
                AdReporter.logErrorPair(pid, StringHelper.decode(StringCodec.decode("")));
                ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + pid);
            }
            return;
        }

        AdConfig.AdConfigItem item = adList.get(index);
        String adName1 = item.name;
        // A nameless entry ends the walk with INVALID_CONFIG instead of skipping to the next
        // entry.
        if (TextUtils.isEmpty(adName1)) {
            AdReporter.logErrorPair(pid, StringHelper.decode(StringCodec.decode("")));
            listener.onAdFailed(new AdErrorInfo(spec, ModelInfo.NONE,
                    Reason.INVALID_CONFIG, StringHelper.decode(StringCodec.decode("")), prevError));
            DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + index);
            ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")));

            String.valueOf(count);
            String.valueOf(index);
            StringHelper.decode(StringCodec.decode(""));
            return;
        }

        DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                + StringHelper.decode(StringCodec.decode("")) + adName1);

        AdPresenter adEventSource = null;

        // The entry's name is matched against the mName of three ModelInfo constants to build an
        // adapter, and the item is cast to BaseAdConfig.AdConfig. An unmatched name leaves
        // adEventSource null and ends the walk below.
        if (ModelInfo.TENCENT.mName.equals(adName1)) {
            adEventSource = new TencentInterstitialAdapter(context, (BaseAdConfig.AdConfig) item);
        } else if (ModelInfo.FULL_SCREEN_VIDEO.mName.equals(adName1)) {
            adEventSource = new FullScreenVideoLoader(context, (BaseAdConfig.AdConfig) item);
        } else if (ModelInfo.KS.mName.equals(adName1)) {
            adEventSource = new KsInterstitialAdLoader(context, (BaseAdConfig.AdConfig) item);
        }

        if (adEventSource == null) {
            AdReporter.logErrorPair(pid, StringHelper.decode(StringCodec.decode("")));
            listener.onAdFailed(new AdErrorInfo(spec, ModelInfo.NONE,
                    Reason.INVALID_CONFIG, StringHelper.decode(StringCodec.decode("")) + adName1
                    + StringHelper.decode(StringCodec.decode("")), prevError));
            DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + index);
            ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + adName1);

            String.valueOf(count);
            String.valueOf(index);
            StringHelper.decode(StringCodec.decode(""));
            return;
        }
        ModelInfo plugin = adEventSource.createResult();

        // each rejected source moves on to the next entry of the chain
        if (!SlotValidator.isUnderDailyLimit(pid, index, item.getMaxCount())) {
            AdErrorInfo next = new AdErrorInfo(spec, plugin, Reason.SLOT_REJECTED,
                    StringHelper.decode(StringCodec.decode("")));
            DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + index);
            index++;
            requestCtx.index = index;
            loadAdChain(context, requestCtx, adList, hasCached, next);
            return;
        }

        if (!SlotValidator.isUnderLimit(logicId, item.getMaxCount(), pid, index)) {
            AdErrorInfo next = new AdErrorInfo(spec, plugin, Reason.INVALID_UNIT,
                    StringHelper.decode(StringCodec.decode("")));
            DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + index);
            index++;
            requestCtx.index = index;
            loadAdChain(context, requestCtx, adList, hasCached, next);
            return;
        }

        if (SlotValidator.isBlocked(item)) {
            AdErrorInfo next = new AdErrorInfo(spec, plugin, Reason.BLOCKED,
                    StringHelper.decode(StringCodec.decode("")));
            DebugLog.d(StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + index);
            String.valueOf(index);
            AdReporter.reportKindW(pid, StringHelper.decode(StringCodec.decode("")));
            index++;
            requestCtx.index = index;
            loadAdChain(context, requestCtx, adList, hasCached, next);
            return;
        }

        String.valueOf(count);
        String.valueOf(index);
        AdReporter.reportTypeM(pid, adName1);
        String.valueOf(count);
        String.valueOf(index);
        AdReporter.sendEvent(StringHelper.decode(StringCodec.decode("")), pid, adName1, "");

        AdSmartManager smartMgr = null;
        // The smart manager is built only when the request type is 2, from the list size and the
        // preload thresholds. requestCtx.callback must therefore be non-null for that type.
        if (count == 2) {
            int listSize = adList.size();
            int vlow = adPreloadExtra.adBestLineLow;
            int vhigh = adPreloadExtra.adBestLineHigh;
            smartMgr = new AdSmartManager(pid, listSize, vlow, vhigh);
        }

        int i = index;
        try {
            adEventSource.show(spec, new InterstitialAdListener(requestCtx, pid, index, adName1,
                    item, spec, prevError, smartMgr, hasCached, context, adList, appId, plugin, listener));
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e("" + e.getMessage());
            ErrorLog.log(StringHelper.decode(StringCodec.decode("")) + e.toString()
                    + StringHelper.decode(StringCodec.decode("")) + pid
                    + StringHelper.decode(StringCodec.decode("")) + i);

            String.valueOf(i);
            AdReporter.reportKindW(pid, StringHelper.decode(StringCodec.decode("")));
            AdErrorInfo err = new AdErrorInfo(spec, plugin, Reason.SHOW_FAILED,
                    StringHelper.decode(StringCodec.decode("")), prevError);
            // A throw from show advances to the next entry with hasCached forced to false and the
            // previous error chained into SHOW_FAILED.
            requestCtx.index = i + 1;
            loadAdChain(context, requestCtx, adList, false, err);
        }
    }

    /**
     * Builds ten characters, each a digit, an uppercase letter or a lowercase letter chosen with
     * equal odds by SecureRandom. Letters come from nextInt(25), so their codes fall in 65 to 89
     * ('A' to 'Y') and 97 to 121 ('a' to 'y').
     */
    public static String randomString() {
        StringBuilder builder = new StringBuilder();
        Random random = new SecureRandom();
        for (int i = 0; i < 10; i++) {
            int kind = random.nextInt(3);
            if (kind == 0) {
                builder.append(random.nextInt(10));
            } else if (kind == 1) {
                builder.append((char) (random.nextInt(25) + 65));
            } else if (kind == 2) {
                builder.append((char) (random.nextInt(25) + 97));
            }
        }
        return builder.toString();
    }

    /**
     * Undoes the framing from encodeString. It removes the five characters at indexes 100 to 104,
     * then two characters from each end, then the character at index 1 of the remainder. Text
     * shorter than 105 characters makes substring throw, which decodeString turns into its
     * fallback.
     */
    public static String unscrambleString(String text) {
        String joined = text.substring(0, 100) + text.substring(105);
        String trimmed = joined.substring(2, joined.length() - 2);
        return StringBuilderUtils.newBuilder(trimmed.substring(0, 1)).append(trimmed.substring(2)).toString();
    }

    /**
     * Integer preference under a decoded key, read through LossReasonMapper with 0 as default.
     */
    public static int getSavedInt() {
        return LossReasonMapper.getPrefInt(StringCodec.decode(""), 0);
    }

    /**
     * Each of these checks compares Build.VERSION.SDK_INT against a fixed API level; the named
     * aliases below only forward to them.
     */
    public static boolean isAtLeastApi29() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAtLeastApi30() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isAtLeastApi31() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isAtLeastApi33() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isAtLeastApi34() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static boolean isAtLeastApi23() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAtLeastApi26() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastApi28() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static String interShowDelay = "";

    public static boolean isMarshmallowOrLater() { return isAtLeastApi23(); }
    public static boolean isOreoOrLater() { return isAtLeastApi26(); }
    public static boolean isPieOrLater() { return isAtLeastApi28(); }
    public static boolean isAndroid10OrLater() { return isAtLeastApi29(); }
    public static boolean isAndroid11OrLater() { return isAtLeastApi30(); }
    public static boolean isAndroid12OrLater() { return isAtLeastApi31(); }
    public static boolean isAndroid13OrLater() { return isAtLeastApi33(); }
    public static boolean isAndroid14OrLater() { return isAtLeastApi34(); }

    public static int getStoredInt() {
        return getSavedInt();
    }

    /**
     * Returns whatever hash produces; the digest algorithm is set by the decoded name inside hash,
     * not by this method's name.
     */
    public static byte[] md5Bytes(String data) {
        return hash(data);
    }

    public static String md5Hex(String data) {
        return hashHex(data);
    }

    public static boolean isKeyEnabled(String key) {
        return isUnderLimit(key);
    }

    public static boolean isEnabled() {
        return isForceVip();
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getFilePathFromUri(context, uri);
    }

    /**
     * Forwards to hashBytes, so the algorithm is whichever one its decoded name selects.
     */
    public static byte[] sha256Bytes(byte[] data) {
        return hashBytes(data);
    }

    public static String sha256Hex(String data) {
        return hashBytesHex(data);
    }

    /**
     * Appends tag and message through MarkerFileDebugLog.appendToFile rather than the platform
     * log.
     */
    public static void log(String tag, String message) {
        MarkerFileDebugLog.appendToFile(tag, message);
    }
}
