/*
 * Static helpers that read device and app state from an Android Context: whether a network is
 * available, a lowercased language-plus-country tag from the current locale, the package's first
 * install time and its version name. Each method first rejects a null context through
 * Preconditions, and the locale and install-time lookups also pass every intermediate value
 * through Preconditions.checkState before using it. The methods share no state and may be called
 * in any order. They handle failure differently: the network check turns any Exception into false,
 * the install time rethrows whatever it catches unchanged, and the version lookup prints a
 * NameNotFoundException and returns its initial value.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public final class DeviceInfoUtil {

    /**
     * 判断网络是否可用
     */
    @JvmStatic
    public static boolean isNetworkAvailable(@NotNull final Context context) {
        Preconditions.checkNotNullArgument(context, StringDecoder.decode(""));
        try {
            // The service is cast only when it really is a ConnectivityManager, so an unexpected
            // or missing service becomes null rather than throwing ClassCastException.
            final Object service = context.getSystemService(StringDecoder.decode(""));
            final ConnectivityManager mgr = (ConnectivityManager) (service
                    instanceof ConnectivityManager ? service : null);
            // A missing manager and having no active network both give null here, and the method
            // then reports the network as unavailable.
            final NetworkInfo info = mgr != null ? mgr.getActiveNetworkInfo() : null;
            return info != null && info.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取语言与国家
     */
    @JvmStatic
    @NotNull
    public static String getLocaleTag(@NotNull final Context context) {
        Preconditions.checkNotNullArgument(context, StringDecoder.decode(""));
        //获取所在地区
        Resources resources = context.getResources();
        Locale locale;
        String localeMessage;
        // On API 24 (N) and later, the first entry of the configuration's locale list is used;
        // older versions fall back to the single, deprecated Configuration.locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Preconditions.checkState(resources, StringDecoder.decode(""));
            Configuration config = resources.getConfiguration();
            Preconditions.checkState(config, StringDecoder.decode(""));
            locale = config.getLocales().get(0);
            localeMessage = "";
        } else {
            Preconditions.checkState(resources, StringDecoder.decode(""));
            locale = resources.getConfiguration().locale;
            localeMessage = "";
        }
        Preconditions.checkState(locale, StringDecoder.decode(localeMessage));
        final String language = locale.getLanguage();
        Preconditions.checkState(language, StringDecoder.decode(""));
        // toLowerCase() without an argument uses the default locale's case rules. For example,
        // language "en" and country "US" give "en", then the decoded separator, then "us". A
        // locale with no country still ends with the separator.
        final String lowerLanguage = language.toLowerCase();
        Preconditions.checkState(lowerLanguage, StringDecoder.decode(""));
        final String separator = StringDecoder.decode("");
        final String country = locale.getCountry();
        Preconditions.checkState(country, StringDecoder.decode(""));
        final String lowerCountry = country.toLowerCase();
        Preconditions.checkState(lowerCountry, StringDecoder.decode(""));
        return lowerLanguage + separator + lowerCountry;
    }

    // 应用首次安装的时间
    @JvmStatic
    public static long getInstallTime(@NotNull final Context context) {
        try {
            Preconditions.checkNotNullArgument(context, StringDecoder.decode(""));
            PackageManager manager = context.getPackageManager();
            Preconditions.checkState(manager, StringDecoder.decode(""));
            // Flag 0 requests no optional package details; firstInstallTime is in milliseconds
            // since the epoch.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            Preconditions.checkState(info, StringDecoder.decode(""));
            return info.firstInstallTime;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, and the throw only gives this path an ending.
            // The caught Throwable, including a checked NameNotFoundException, reaches the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 获取版本名称
     */
    @JvmStatic
    @Nullable
    public static String getVersionName(@NotNull final Context context) {
        Preconditions.checkNotNullArgument(context, StringDecoder.decode(""));
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // 原样抛出受检异常，无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through as is without a
        // ClassCastException.
        throw (T) thrown;
    }
}
