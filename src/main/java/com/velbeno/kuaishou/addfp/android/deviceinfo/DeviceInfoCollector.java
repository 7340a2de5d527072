/*
 * Builds a device fingerprint string once and caches it in cdp. generateParams takes the lock and
 * gathers values into one JSON object under keys from StringDecoder. The values cover build
 * fields, the serial from getSerial, device, subscriber, SIM and network values from DeviceProbe,
 * boot time, the eGid, settings, the package name, storage and memory totals, the OS release and
 * advertising IDs. It adds a CRC32 entry, wraps the bytes with Orange.getMagicWrapper, then
 * Base64- and URL-encodes them. applyConfig sets the static switches that getSerial reads, and
 * setEGid stores the gid that getEGid feeds into the payload.
 */
package com.velbeno.kuaishou.addfp.android.deviceinfo;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.KWEGIDDFP;
import com.velbeno.kuaishou.addfp.ResponseDfpCallback;
import com.velbeno.kuaishou.addfp.android.Orange;
import com.velbeno.kuaishou.addfp.android.device.AppUtils;
import com.velbeno.kuaishou.addfp.android.device.DeviceProbe;
import com.velbeno.kuaishou.addfp.c.query.DeviceProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceInfoCollector {

    /**
     * Cached result of generateParams; once non-empty, later calls return it without collecting
     * again.
     */
    public String cdp;
    /**
     * Set only through setEGid and read by getEGid; may stay null, which getEGid treats like
     * empty.
     */
    public String gid;
    /**
     * Cleared by applyConfig; nothing shown sets it back to true, so once disabled getSerial stays
     * disabled for the process.
     */
    public static boolean serialEnabled = true;
    /**
     * Zero lets getSerial try to read a serial; any other value makes getSerial skip straight to
     * its fallback.
     */
    public static int serialMode;
    /**
     * Serializes generateParams so concurrent callers do not both collect; the second caller waits
     * and then gets the cached cdp.
     */
    public ReentrantLock lock;

    public DeviceInfoCollector() {
        this.cdp = "";
        this.lock = new ReentrantLock();
    }

    /**
     * Lazy holder: INSTANCE is created on first call to getInstance, with class-initialization
     * thread safety from the JVM.
     */
    static class Holder {
        static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();
    }

    /**
     * Returns the cached cdp if present; otherwise collects and encodes the payload while holding
     * the lock. Every path unlocks exactly once: the cached early return at its own unlock, a
     * failing callback just before rethrowing, and everything else after the try. flag enables the
     * extra wait for the advertising ID near the end.
     */
    public String generateParams(Context ctx, ResponseDfpCallback cb, boolean flag) {
        long t0 = System.currentTimeMillis();
        String ret;
        try {
            lock.lock();
            if (!TextUtils.isEmpty(cdp)) {
                ret = cdp;
                lock.unlock();
                return ret;
            }
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(sanitize(Build.MANUFACTURER)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(sanitize(Build.BRAND)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(sanitize(Build.MODEL)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(getSerial()));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getDeviceId(false)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getDeviceId(true)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getSubscriberId(false)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getSubscriberId(true)));
            long bootTs;
            try {
                // Wall-clock time minus time since boot gives the boot moment in epoch
                // milliseconds. For example, 1,700,000,000,000 minus 3,600,000 gives
                // 1,699,996,400,000.
                bootTs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            } catch (Throwable e) {
                e.printStackTrace();
                bootTs = 0L;
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Long.toString(bootTs)));
            String buildFlag = new String(Base64.decode(StringDecoder.decode(""), 0));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(AppUtils.resolveDeviceId(buildFlag)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(AppUtils.resolveDeviceId(new String(Base64.decode(StringDecoder.decode(""), 0)))));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getSimSerialNumber(false)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getSimSerialNumber(true)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getNetworkInfo(false)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getNetworkInfo(true)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Orange.getInstance().gRdi()));
            String egid;
            try {
                // Reads the gid from the singleton, not from this object, so setEGid on a
                // separately constructed collector has no effect here.
                egid = KWEGIDDFP.instance().getEGidLocal(ctx, getInstance().getEGid(), false);
                if (TextUtils.isEmpty(egid)) {
                    egid = StringDecoder.decode("");
                }
            } catch (Throwable e) {
                e.printStackTrace();
                egid = StringDecoder.decode("");
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(egid));
            String settings = DeviceProperties.getSettingsJson(ctx);
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(settings));
            String baseSet;
            try {
                // Removes two substrings from the package name; a failure falls back to a value
                // from StringDecoder.
                baseSet = ctx.getPackageName().replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "");
            } catch (Throwable e) {
                e.printStackTrace();
                baseSet = StringDecoder.decode("");
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(baseSet));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Orange.getInstance().gProps()));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(StringDecoder.decode("")));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(StringDecoder.decode("")));
            // Total size of the data partition in bytes
            long capacity = 0L;
            try {
                File root = Environment.getDataDirectory();
                StatFs sf = new StatFs(root.getPath());
                // Casting to long before multiplying avoids int overflow. For example, 4096-byte
                // blocks times 1,000,000 blocks gives 4,096,000,000, which exceeds
                // Integer.MAX_VALUE. A failure leaves capacity at 0.
                capacity = (long) sf.getBlockSize() * sf.getBlockCount();
            } catch (Throwable ignored) {
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Long.toString(capacity)));
            long memTotal = 0L;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(StringDecoder.decode("")), 8192);
                String line = br.readLine();
                // Reads only the first line, takes the second token after splitting, and scales by
                // 1024; a token of 4000000 gives 4,096,000,000. A missing file, a null line or a
                // short split throws, which is caught and leaves memTotal at 0.
                memTotal = Long.parseLong(line.split(StringDecoder.decode(""))[1]) * 1024L;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException ioIgno) {
                }
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Long.toString(memTotal)));
            String rel;
            try {
                rel = Build.VERSION.RELEASE.replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "");
            } catch (Throwable ignored) {
                rel = StringDecoder.decode("");
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(rel));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Orange.getInstance().gKpsd()));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(StringDecoder.decode("")));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Orange.getInstance().sted(null, false)));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(Orange.getInstance().gManu(ctx, DeviceProperties.getBuildInfo())));
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(DeviceProbe.getAdvertisingId(true)));
            String adid = DeviceProbe.getAdvertisingId(false);
            if (flag) {
                // Value not ready yet: wait up to one second and read it again
                if (!adid.equals(StringDecoder.decode("")) && adid.startsWith(StringDecoder.decode(""))) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        // The latch is never counted down, so await simply pauses for the full
                        // second unless the thread is interrupted. Below SDK 29 there is no pause,
                        // only the second read.
                        CountDownLatch latch = new CountDownLatch(1);
                        try {
                            latch.await(1000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                    adid = DeviceProbe.getAdvertisingId(false);
                }
            }
            payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(adid));
            // Checksum over the numbered payload entries
            try {
                CRC32 crc = new CRC32();
                int idx = 1;
                // Feeds the values of keys prefix1 through prefix120 in ascending order, skipping
                // absent keys. Reordering or renumbering keys changes the checksum. getBytes uses
                // the platform default charset.
                while (idx <= 120) {
                    String keyName = StringDecoder.decode("") + idx;
                    if (payload.has(keyName)) {
                        crc.update(payload.optString(keyName).getBytes());
                    }
                    idx++;
                }
                // getValue is the unsigned 32-bit CRC, so the decimal string ranges from 0 to
                // 4294967295.
                String crcStr = String.valueOf(crc.getValue());
                payload.put(StringDecoder.decode(""), AppUtils.nonEmptyOr(StringDecoder.decode("") + StringDecoder.decode("") + crcStr));
            } catch (Throwable e) {
                e.printStackTrace();
            }
            new StringBuilder(StringDecoder.decode(""))
                    .append(payload.toString())
                    .append(" ")
                    .append(payload.toString().getBytes().length)
                    .append(" ")
                    .append(System.currentTimeMillis() - t0);
            byte[] raw = Orange.getInstance().getMagicWrapper(ctx, payload.toString().getBytes(), 0);
            new StringBuilder(StringDecoder.decode("")).append(raw.length);
            // Base64 flag 0 is DEFAULT, which adds line breaks; URL encoding then escapes those
            // along with characters such as plus and slash. The charset name comes from
            // StringDecoder.
            cdp = URLEncoder.encode(Base64.encodeToString(raw, 0), StringDecoder.decode(""));
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Whatever is stored here is also returned by later calls whenever it is non-empty,
            // because the cache check at the start only tests for emptiness.
            cdp = StringDecoder.decode("");
            try {
                // The failure is reported with code -1 and the stack trace text. If the callback
                // itself throws, the lock is released first so it is not left held.
                cb.onFailed(-1, AppUtils.stackTraceOf(ex));
            } catch (Throwable t) {
                lock.unlock();
                throw t;
            }
        }
        lock.unlock();
        // Guarantees a non-null result for callers even when the encoding produced nothing.
        if (TextUtils.isEmpty(cdp)) {
            cdp = StringDecoder.decode("");
        }
        return cdp;
    }

    /**
     * Null or empty input gets a fallback value; otherwise two substrings from StringDecoder are
     * stripped in order.
     */
    public static String sanitize(String s) {
        if (TextUtils.isEmpty(s)) {
            return StringDecoder.decode("");
        }
        String cmp = s.replace(StringDecoder.decode(""), "");
        return cmp.replace(StringDecoder.decode(""), "");
    }

    /**
     * Scans every key and matches two names. An int value of 0 on the first key disables serial
     * reading, while a missing or non-int value defaults to 1 and changes nothing. The second key
     * sets serialMode, defaulting to 0. A null cfg throws inside the try, is caught and changes
     * nothing.
     */
    public static void applyConfig(JSONObject cfg) {
        try {
            Iterator<String> it = cfg.keys();
            while (it.hasNext()) {
                String k = it.next();
                if (StringDecoder.decode("").equals(k)) {
                    int v = cfg.optInt(k, 1);
                    if (v == 0) {
                        serialEnabled = false;
                    }
                }
                if (StringDecoder.decode("").equals(k)) {
                    serialMode = cfg.optInt(k, 0);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Returns the fallback when disabled or when serialMode is nonzero. Otherwise it asks
     * Orange.gSer, unless the SDK and device checks set skip, and accepts the result only when it
     * is non-empty and lacks the rejected prefix. Exceptions fall through to the fallback.
     */
    public static String getSerial() {
        String defVal = "";
        boolean skip = false;
        try {
            if (!serialEnabled) {
                return StringDecoder.decode(defVal);
            }
            if (serialMode == 0) {
                // Serial is not read on SDK 33+ and on some SDK 29+ devices
                if (Build.VERSION.SDK_INT >= 33) {
                    skip = true;
                } else if (Build.VERSION.SDK_INT >= 29) {
                    String model = Build.MODEL;
                    if (!TextUtils.isEmpty(model) && model.toLowerCase().contains(StringDecoder.decode(""))
                            && model.toLowerCase().contains(StringDecoder.decode(""))) {
                        skip = true;
                    }
                    if (Build.BRAND.equalsIgnoreCase(StringDecoder.decode(""))) {
                        skip = true;
                    }
                }
                if (!skip) {
                    String s = Orange.getInstance().gSer();
                    if (!TextUtils.isEmpty(s) && !s.startsWith(StringDecoder.decode(""))) {
                        return s;
                    }
                }
            }
            if (!TextUtils.isEmpty(defVal)) {
                return defVal;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(defVal);
    }

    public static DeviceInfoCollector getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns gid when it is non-empty; null or empty yields a value from StringDecoder instead.
     */
    public String getEGid() {
        try {
            if (!TextUtils.isEmpty(gid)) {
                return gid;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    public void setEGid(String id) {
        gid = id;
    }
}
