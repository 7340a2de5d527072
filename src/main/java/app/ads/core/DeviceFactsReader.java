/*
 * Reads device and environment facts as strings: permission state, boot time, build identity, MAC
 * address, the install file's time, time zone, locale, a global setting, music volume, storage
 * sizes and Wi-Fi name. Most readers catch any Throwable and return an empty string, so callers
 * still get text when a service or permission is missing. getBootTime, getBuild, getTimeZoneName
 * and getLocale have no catch.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/** Device facts read for the device-info collector; each answers "" when it can't be read. */
public final class DeviceFactsReader {
    public static final DeviceFactsReader INSTANCE = new DeviceFactsReader();

    public static boolean isPermissionDenied(Context context, String permission) {
        try {
            // Any failure of the check itself counts as denied.
            return context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return true;
        }
    }

    public static String getBootTime() {
        // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds; with
        // 1,000,000 now and 400,000 elapsed it yields 600,000.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getBuild() {
        return Build.MANUFACTURER + StringDecoder.decode("") + Build.MODEL + StringDecoder.decode("") + Build.VERSION.RELEASE
                + StringDecoder.decode("") + Build.FINGERPRINT;
    }

    public static String getMacAddress() {
        try {
            // Returns the first interface that reports a non-empty hardware address, as lowercase
            // hex with two digits per byte and no separators; it returns empty if there is none.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                // %02x on a negative byte prints its unsigned two-digit form, so -1 gives ff.
                for (byte b : mac) sb.append(String.format(Locale.US, "%02x", b));
                return sb.toString();
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static String getMacAddressInfo(Context context) {
        // The address is read only when the permission check passes; otherwise the result is
        // empty.
        return isPermissionDenied(context, StringDecoder.decode("")) ? "" : getMacAddress();
    }

    public static String getKeyFileTimeInfo(Context context) {
        try {
            // Time of the installed package file at sourceDir; File.lastModified gives 0 when the
            // file can't be read.
            return String.valueOf(new File(context.getApplicationInfo().sourceDir).lastModified());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getSettingFlag(Context context) {
        try {
            // Reads the ADB-enabled global setting, with 0 when it is unset.
            return String.valueOf(Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getVolumeInfo(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Current and maximum music-stream volume, joined by the decoded string.
            return am.getStreamVolume(AudioManager.STREAM_MUSIC) + StringDecoder.decode("") + am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getStatFS() {
        return statFs(Environment.getDataDirectory());
    }

    public static String getExtStatFS() {
        return statFs(Environment.getExternalStorageDirectory());
    }

    private static String statFs(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            // Total and available bytes of the volume holding dir.
            return fs.getTotalBytes() + StringDecoder.decode("") + fs.getAvailableBytes();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getWifiSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wm.getConnectionInfo().getSSID();
            // getSSID may return null, which is mapped to empty.
            return ssid == null ? "" : ssid;
        } catch (Throwable e) {
            return "";
        }
    }
}
