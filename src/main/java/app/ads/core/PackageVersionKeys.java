/*
 * Caches one Key per application package name in a concurrent map. The key is built from the
 * package's version code, so a cached key stays the same for the life of the process.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class PackageVersionKeys {

    public static final String TAG = StringDecoder.decode("");

    public static final ConcurrentMap<String, Key> KEYS = new ConcurrentHashMap<>();

    @NonNull
    public static Key getVersionKey(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key key = KEYS.get(packageName);
        if (key == null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), /* flags= */
                        0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, StringDecoder.decode("") + context.getPackageName(), e);
            }
            // If the package info cannot be read, a random UUID is used, so the key is tied to
            // this process run rather than to the installed version.
            String versionCode = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            key = new ModelSource(versionCode);
            // Two threads may build keys at the same time. putIfAbsent keeps the first one stored
            // and the other thread returns it, so every caller for a package sees the same Key.
            Key existing = KEYS.putIfAbsent(packageName, key);
            if (existing != null) {
                key = existing;
            }
        }
        return key;
    }
}
