/*
 * Collects static Android helpers for version and device differences: delayed posting on the main
 * thread, reading app config through hidden AssetManager and PackageManager methods, app-op and
 * permission checks, orientation locking, context unwrapping and string lookup. The only shared
 * state is the main-thread Handler used by postRunnableDelayed. containsString and
 * arrayContainsString both rely on isSameString, and lockScreenOrientation relies on
 * isReverseLandscape.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 兼容工具类
 */

public final class CompatUtils {

  /**
   * Created at class load, so every delayed runnable runs on the main thread whichever thread
   * posts it.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * 根据设备适配状态延迟执行相关函数
   */
  public static void postRunnableDelayed(@NonNull List<String> abis,
                                         @NonNull Runnable runnable) {
    // Picks the delay: 200 ms on Android 11+ and 300 ms before; a special ROM overrides this with
    // 300 ms on Oreo+ or 500 ms before; otherwise a device with the primary property on Android
    // 11+ whose abis contain the decoded entry waits 1000 ms. For example, Android 12 with the
    // property and a match posts after 1000 ms.
    long delayTime = AdCounter.isAndroid11OrLater() ? 200 : 300;
    boolean specialRom = !TextUtils.isEmpty(DeviceInfo.readSystemProperty(DeviceInfo.secondaryPropKey)) || DeviceInfo.isSpecialRom();
    if (specialRom) {
      delayTime = AdCounter.isOreoOrLater() ? 300 : 500;
    } else if (DeviceInfo.hasPrimaryProperty()) {
      if (AdCounter.isAndroid11OrLater() && containsString(abis, StringDecoder.decode(""))) {
        delayTime = 1000;
      }
    }
    mainHandler.postDelayed(runnable, delayTime);
  }

  /**
   * Gets an int from a hidden AssetManager method called with this app's own source path, then
   * hands it to ApkParser; returns null when reflection fails, the int is zero, parsing throws, or
   * the parsed sdkName differs from this package name.
   */
  @Nullable
  public static AdConfigData parseApkInfo(Context context) {
    AssetManager assetManager;
    int nonce = 0;
    String path = context.getApplicationInfo().sourceDir;
    assetManager = context.getAssets();
    try {
      lookup:
      {
        // Android 9、10 上先经二次反射取得隐藏方法，取不到结果时退回直接反射
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
          Method metaLookup = Class.class.getDeclaredMethod(StringDecoder.decode(""), String.class, Class[].class);
          metaLookup.setAccessible(true);
          Method hiddenMethod = (Method) metaLookup.invoke(AssetManager.class, StringDecoder.decode(""), new Class[]{String.class});
          if (hiddenMethod != null) {
            hiddenMethod.setAccessible(true);
            Integer nonceX = (Integer) hiddenMethod.invoke(context.getAssets(), path);
            if (nonceX != null) {
              nonce = nonceX;
              break lookup;
            }
          }
        }
        // Reached on other versions or when the first path gives no result; an exception here
        // returns null without trying anything else.
        Method directMethod = assetManager.getClass().getDeclaredMethod(StringDecoder.decode(""), String.class);
        Integer nonceX = (Integer) directMethod.invoke(assetManager, path);
        if (nonceX != null) {
          nonce = nonceX;
        }
      }
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      e.printStackTrace();
      return null;
    }
    // A zero result, whether returned or left from initialization, counts as failure.
    if (nonce == 0) {
      return null;
    }
    try {
      AdConfigData adConfigData = ApkParser.parse(context, nonce);
      // Only config whose sdkName matches this app's package name is accepted.
      if (!TextUtils.equals(context.getPackageName(), adConfigData.sdkName)) {
        return null;
      }
      return adConfigData;
    } catch (IOException | XmlPullParserException e) {
      e.printStackTrace();
    }
    return null;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public static boolean shouldShowRationale(@NonNull Activity activity,
                                            @NonNull String permission) {
    // Android 12 上改由反射调用
    if (Build.VERSION.SDK_INT == 31) {
      try {
        PackageManager packageManager = activity.getApplication().getPackageManager();
        Method method = PackageManager.class.getMethod(
            StringDecoder.decode(""), String.class);
        // A reflection failure falls through to the Activity's own method below; exceptions
        // outside the caught list propagate.
        return (boolean) method.invoke(packageManager, permission);
      } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return activity.shouldShowRequestPermissionRationale(permission);
  }

  /**
   * 确保context转型为activity
   */
  @Nullable
  public static Activity findActivity(@NonNull Context context) {
    // Walks the ContextWrapper base chain until an Activity appears; a non-wrapper context or a
    // null base context ends the walk with null.
    while (!(context instanceof Activity)) {
      if (context instanceof ContextWrapper) {
        context = ((ContextWrapper) context).getBaseContext();
        if (context == null) {
          return null;
        }
      } else {
        return null;
      }
    }
    return (Activity) context;
  }

  @NonNull
  public static <T> ArrayList<T> toArrayList(@Nullable T... elements) {
    // A null or empty varargs array yields an empty list; null elements are kept.
    int initialCapacity = elements != null ? elements.length : 0;
    ArrayList<T> arrayList = new ArrayList<>(initialCapacity);
    if (elements != null && elements.length != 0) {
      for (T element : elements) {
        arrayList.add(element);
      }
    }
    return arrayList;
  }

  public static boolean isReverseLandscape(@NonNull Activity activity) {

    //取得当前显示
    Display display;
    // Android 11+ reads the display from the Activity; earlier versions go through the
    // WindowManager, and a missing display counts as not reversed.
    if (AdCounter.isAndroid11OrLater()) {
      display = activity.getDisplay();
    } else {
      WindowManager windowManager = activity.getWindowManager();
      display = windowManager != null ? windowManager.getDefaultDisplay() : null;
    }
    if (display == null) {
      return false;
    }
    //旋转 180° 或 270° 视为反向
    int rotation = display.getRotation();
    return rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
  }

  public static boolean canResolveIntent(@NonNull Context context, @Nullable Intent intent) {
    if (intent == null) {
      return false;
    }
    PackageManager packageManager = context.getPackageManager();
    // Both branches ask for default-category matches only, with Android 13+ using the
    // ResolveInfoFlags overload; true when at least one activity resolves.
    if (AdCounter.isAndroid13OrLater()) {
      return !packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY)).isEmpty();
    } else {
      return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
  }

  /**
   * 检测应用是否拥有相应权限
   */
  @RequiresApi(Build.VERSION_CODES.KITKAT)
  public static boolean isOpAllowed(Context context, String op) {
    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
    int uid = context.getApplicationInfo().uid;
    String pkgName = context.getPackageName();
    int result;
    // Only MODE_ALLOWED counts, so default, ignored or errored modes give false.
    if (AdCounter.isAndroid10OrLater()) {
      result = appOpsManager.unsafeCheckOpNoThrow(op, uid, pkgName);
    } else {
      result = appOpsManager.checkOpNoThrow(op, uid, pkgName);
    }
    return result == AppOpsManager.MODE_ALLOWED;
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  public static boolean checkOpReflective(Context context, String op, int value) {
    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
    ApplicationInfo ai = context.getApplicationInfo();
    String pkgName = context.getApplicationContext().getPackageName();
    int uid = ai.uid;

    try {
      Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
      try {
        // Replaces value with the static AppOpsManager field named op; if no such field exists,
        // the passed value is used instead.
        value = (Integer) appOpsManagerClass.getDeclaredField(op).get(Integer.class);
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      }
      Method checkOp = appOpsManagerClass.getMethod(StringDecoder.decode(""), int.class, int.class, String.class);
      Object opValue = checkOp.invoke(appOpsManager, value, uid, pkgName);
      return (int) opValue == AppOpsManager.MODE_ALLOWED;
    } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
      // Any reflection or runtime failure reports the op as allowed.
      return true;
    }
  }

  /**
   * 快速比较同长度的两个字符串
   */
  public static boolean isSameString(@NonNull String str1, @NonNull String str2) {
    int len1 = str1.length();
    if (len1 != str2.length()) {
      return false;
    }
    // Lengths are compared first, then chars from the last index down; both strings must be
    // non-null.
    for (int i = len1 - 1; i >= 0; i--) {
      if (str1.charAt(i) != str2.charAt(i)) {
        return false;
      }
    }
    return true;
  }

  public static boolean containsString(@NonNull Collection<String> collection,
                                       @NonNull String target) {
    // Elements must be non-null, since each is passed to isSameString.
    if (collection.isEmpty()) {
      return false;
    }
    for (String element : collection) {
      if (isSameString(element, target)) {
        return true;
      }
    }
    return false;
  }

  public static boolean arrayContainsString(@NonNull String[] array, @NonNull String item) {
    return containsString(Arrays.asList(array), item);
  }

  /**
   * 按当前方向锁定屏幕方向
   */
  @SuppressLint("SwitchIntDef")
  public static void lockScreenOrientation(@NonNull Activity activity) {
    try {
      int orientation = activity.getResources().getConfiguration().orientation;
      // Orientations other than landscape and portrait leave the requested orientation unchanged;
      // in both cases the reversed variant is chosen when the display is turned 180° or 270°.
      switch (orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
          activity.setRequestedOrientation(isReverseLandscape(activity)
                                           ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                                           : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          break;
        case Configuration.ORIENTATION_PORTRAIT:
          activity.setRequestedOrientation(isReverseLandscape(activity)
                                           ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                                           : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          break;
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * 检查权限值
   */
  @RequiresApi(Build.VERSION_CODES.M)
  public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static Uri getPackageUri(@NonNull Context context) {
    // Appends the package name to a decoded prefix and parses the result.
    return Uri.parse(StringDecoder.decode("") + context.getPackageName());
  }

  /**
   * 判断当前应用是否可调试
   */
  public static boolean isDebuggable(@NonNull Context context) {
    int flags = context.getApplicationInfo().flags;
    // True when FLAG_DEBUGGABLE is set in the application flags.
    return (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
