/*
 * Reads network details of the device through Android system services. getNetworkType maps the
 * active connection to a NetworkType. The single instance built by getInstance keeps the Wi-Fi MAC
 * address, and getLocale reads the configured locale. These lookups catch errors from the system
 * calls and fall back to default values.
 */
package app.ads.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class NetworkInfoHelper {
    static {
        StringDecoder.decode("");
    }

    public static NetworkInfoHelper instance = null;

    /**
     * For a mobile connection it returns the first NetworkType whose subtype equals the
     * connection's subtype, or UNKNOWN if none matches. Wi-Fi gives WIFI; no active network, any
     * other type, or an exception inside the try gives UNKNOWN.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                StringDecoder.decode(""));
        NetworkType networkType;
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInfo.getSubtype();
                NetworkType[] values = NetworkType.values();
                networkType = NetworkType.UNKNOWN;
                for (NetworkType n : values) {
                    if (n.subtype == subtype) {
                        networkType = n;
                        break;
                    }
                }
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.WIFI;
            } else {
                networkType = NetworkType.UNKNOWN;
            }
        } catch (Exception e) {
            networkType = NetworkType.UNKNOWN;
        }

        return networkType;
    }

    public String macAddress;

    /**
     * Failures are logged, and the finally block replaces a missing or empty address with a fixed
     * default from StringDecoder.
     */
    public NetworkInfoHelper(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            LogUtils.logError(e);
        } finally {
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = StringDecoder.decode("");
            }
        }
    }

    /**
     * Creates the helper on the first call and returns that same one afterwards, so the context of
     * later calls is not used.
     */
    public static NetworkInfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkInfoHelper(context);
        }
        return instance;
    }

    /**
     * Returns an empty string for a null context or when reading the configuration throws.
     */
    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        } else {
            try {
                return context.getResources().getConfiguration().locale.toString();
            } catch (Throwable e) {
                return "";
            }
        }
    }

    /**
     * This method and getBssid return what StringDecoder gives, without querying the system.
     */
    public String getSsid() {
        return StringDecoder.decode("");
    }

    public String getBssid() {
        return StringDecoder.decode("");
    }
}
