/*
 * Checks that the host app is configured for the SDK. Two permissions must be granted, three ad
 * activities must resolve from the manifest, and the download service must resolve.
 * checkEnvironment stops at the first failed check, logs it and returns false. Any throwable also
 * yields false, for example a class name that Class.forName cannot load.
 */
package com.qq.e.comm;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.util.GDTLogger;

public class EnvironmentChecker {

  public static boolean checkEnvironment(Context context) {
    try {
      String[] permissions = new String[] {StringDecoder.decrypt(""),
          StringDecoder.decrypt("")};
      for (String p : permissions) {
        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission.
        if (context.checkCallingOrSelfPermission(p) == PackageManager.PERMISSION_DENIED) {
          try {
            // Formatting is guarded on its own so that a formatting error still gets logged and
            // the check still fails.
            GDTLogger.e(String.format(StringDecoder.decrypt(""), p));
          } catch (Throwable e) {
            GDTLogger.e(StringDecoder.decrypt(""), e);
          }
          return false;
        }
      }
      // 这几种 Activity 都需要在清单中配置，否则检查不通过
      if (!(checkActivities(context, Class.forName(CustomPkgConstants.getADActivityName()))
          && checkActivities(context, Class.forName(CustomPkgConstants.getPortraitADActivityName()))
          && checkActivities(context, Class.forName(CustomPkgConstants.getLandscapeADActivityName())))) {
        return false;
      }
      Class<?>[] services = new Class<?>[] {Class.forName(CustomPkgConstants.getDownLoadServiceName())};
      for (Class<?> service : services) {
        Intent intent = new Intent();
        intent.setClass(context, service);
        // A null resolution means no manifest entry matches this explicit service component.
        if (context.getPackageManager()
            .resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
          try {
            GDTLogger.e(String.format(StringDecoder.decrypt(""), service.getName()));
          } catch (Throwable e) {
            GDTLogger.e(StringDecoder.decrypt(""), e);
          }
          return false;
        }
      }
      return true;
    } catch (Throwable e) {
      GDTLogger.e(StringDecoder.decrypt(""), e);
      return false;
    }
  }

  /**
   * Returns true only when every given class resolves as an activity, so an empty argument list
   * returns true. It stops at the first unresolved class, and any throwable returns false.
   */
  public static boolean checkActivities(Context context,
      Class<?>... activities) {
    try {
      for (Class<?> activity : activities) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
          try {
            GDTLogger.e(String.format(StringDecoder.decrypt(""), activity.getName()));
          } catch (Throwable e) {
            GDTLogger.e(StringDecoder.decrypt(""), e);
          }

          return false;
        }
      }
      return true;
    } catch (Throwable e) {
      GDTLogger.e(StringDecoder.decrypt(""), e);
      return false;
    }
  }
}
