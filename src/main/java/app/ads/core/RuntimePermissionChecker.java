/*
 * Extends StoragePermissionHelper with special handling for a set of permission keys. Each key is
 * matched by comparing the requested string with decoded constants, and any key not recognised
 * falls back to the parent. resolveIntent picks an intent for two keys, and canHandle reports
 * whether a permission is granted, adjusting for Marshmallow, Android 12, Android 13 and the
 * target SDK. handleActivity reports whether a permission is denied with no rationale to show.
 * checkPermission sends one key, on Android 13 with target SDK 33 or higher, to canHandle instead
 * of the parent's check.
 */
package app.ads.core;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public class RuntimePermissionChecker extends StoragePermissionHelper {
    @RequiresApi(31)
    public static boolean canScheduleExactAlarm(@NonNull Context context) {
        // Requires API 31, as the annotation states; the callers in this class reach it only after
        // isAndroid12OrLater() returns true.
        return context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
    }

    @Override
    public Intent resolveIntent(@NonNull Context context, @NonNull String str) {
        // The first matching key returns the notification settings intent. The second builds an
        // intent for this package and falls back to the default share intent before Android 12, or
        // when nothing on the device resolves the built intent.
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            return NotificationUtils.getNotificationSettingsIntent(context);
        }
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isAndroid12OrLater()) {
                return AppLaunchIntents.createDefaultShareIntent(context);
            }
            Intent intent = new Intent(StringDecoder.decode(""));
            // The package Uri is attached as the intent data before canResolveIntent checks
            // whether any activity can handle the intent.
            intent.setData(CompatUtils.getPackageUri(context));
            return !CompatUtils.canResolveIntent(context, intent) ? AppLaunchIntents.createDefaultShareIntent(context) : intent;
        }
        return super.resolveIntent(context, str);
    }

    @Override
    public boolean canHandle(@NonNull Context context, @NonNull String str) {
        // Pattern used below: below Marshmallow the method reports granted, because nothing is
        // checked at runtime there. Before Android 13 a fixed decoded permission is checked
        // instead of the key. On 13 and later the key is checked as well, here together with the
        // fixed one.
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            }
            return !AdUtils2.isAndroid13OrLater() ? context.checkSelfPermission(StringDecoder.decode("")) == 0 : context.checkSelfPermission(StringDecoder.decode("")) == 0 && context.checkSelfPermission(str) == 0;
        }
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            // This key has no Marshmallow check. Before Android 13 it counts as granted when
            // NotificationUtils reports notifications enabled; from 13 on, only through its own
            // grant, where 0 equals PackageManager.PERMISSION_GRANTED.
            return !AdUtils2.isAndroid13OrLater() ? NotificationUtils.isNotificationEnabled(context) : context.checkSelfPermission(str) == 0;
        }
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            }
            return !AdUtils2.isAndroid13OrLater() ? context.checkSelfPermission(StringDecoder.decode("")) == 0 : context.checkSelfPermission(str) == 0;
        }
        // The three keys in this array share one rule, so a further key with the same behaviour
        // needs only another entry here.
        if (CompatUtils.arrayContainsString(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, str)) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            }
            return !AdUtils2.isAndroid13OrLater() ? context.checkSelfPermission(StringDecoder.decode("")) == 0 : context.checkSelfPermission(str) == 0;
        } else if (AdUtils2.isAndroid13OrLater() && context.getApplicationInfo().targetSdkVersion >= 33) {
            // Under this condition one key is always reported as granted, and another needs all
            // three of its decoded permissions granted.
            if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
                return true;
            }
            if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
                return context.checkSelfPermission(StringDecoder.decode("")) == 0 && context.checkSelfPermission(StringDecoder.decode("")) == 0 && context.checkSelfPermission(StringDecoder.decode("")) == 0;
            }
            if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
                // The isAndroid12OrLater guard keeps canScheduleExactAlarm within its API 31
                // requirement, and earlier versions report true.
                if (AdUtils2.isAndroid12OrLater()) {
                    return canScheduleExactAlarm(context);
                }
                return true;
            } else if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
                if (!AdUtils2.isMarshmallowOrLater()) {
                    return true;
                }
                return !AdUtils2.isAndroid12OrLater() ? context.checkSelfPermission(StringDecoder.decode("")) == 0 : context.checkSelfPermission(str) == 0;
            } else if (!CompatUtils.arrayContainsString(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, str)) {
                return super.canHandle(context, str);
            } else {
                if (!AdUtils2.isAndroid12OrLater()) {
                    return true;
                }
                return context.checkSelfPermission(str) == 0;
            }
        } else if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (AdUtils2.isAndroid12OrLater()) {
                return canScheduleExactAlarm(context);
            }
            return true;
        } else if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return true;
            }
            return !AdUtils2.isAndroid12OrLater() ? context.checkSelfPermission(StringDecoder.decode("")) == 0 : context.checkSelfPermission(str) == 0;
        } else if (!CompatUtils.arrayContainsString(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, str)) {
            return super.canHandle(context, str);
        } else {
            if (!AdUtils2.isAndroid12OrLater()) {
                return true;
            }
            return context.checkSelfPermission(str) == 0;
        }
    }

    @Override
    public boolean handleActivity(@NonNull Activity activity, @NonNull String str) {
        // Returns true when the permission is denied and shouldShowRationale returns false. Below
        // Marshmallow it returns false, because no runtime denial exists there.
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return false;
            }
            if (!AdUtils2.isAndroid13OrLater()) {
                return activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            }
            // On Android 13 and later, while the fixed permission is still denied, its rationale
            // flag alone decides the result. Once the fixed permission is granted, the requested
            // key itself must be denied with no rationale.
            return activity.checkSelfPermission(StringDecoder.decode("")) != 0 ? !CompatUtils.shouldShowRationale(activity, StringDecoder.decode("")) : activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
        } else if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isAndroid13OrLater()) {
                return false;
            }
            return activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
        } else if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return false;
            }
            if (!AdUtils2.isAndroid13OrLater()) {
                return activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            }
            return activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
        } else if (CompatUtils.arrayContainsString(new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, str)) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return false;
            }
            if (!AdUtils2.isAndroid13OrLater()) {
                return activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            }
            return activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
        }
        // The same Android 13 and target SDK 33 gate as in canHandle applies here. One key returns
        // false, and another needs all three of its decoded permissions denied with no rationale.
        // Keys not matched here continue to the general chain below.
        if (AdUtils2.isAndroid13OrLater() && activity.getApplicationInfo().targetSdkVersion >= 33) {
            if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
                return false;
            }
            if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
                return activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode("")) && activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode("")) && activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""));
            }
        }
        if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            return false;
        } else if (CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            if (!AdUtils2.isMarshmallowOrLater()) {
                return false;
            }
            return !AdUtils2.isAndroid12OrLater() ? activity.checkSelfPermission(StringDecoder.decode("")) != 0 && !CompatUtils.shouldShowRationale(activity, StringDecoder.decode("")) : activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
        } else if (CompatUtils.arrayContainsString(new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, str)) {
            if (!AdUtils2.isAndroid12OrLater()) {
                return false;
            }
            return activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
        } else {
            // For this key, on Marshmallow and later with target SDK 31 or higher: if both decoded
            // permissions are denied, the result is true only when neither shows a rationale. For
            // example, if both are denied and one rationale is true, the result is false. If
            // either is granted, the key itself is checked. All other cases go to the parent.
            if (CompatUtils.isSameString(str, StringDecoder.decode("")) && AdUtils2.isMarshmallowOrLater()) {
                if (activity.getApplicationInfo().targetSdkVersion >= 31) {
                    return activity.checkSelfPermission(StringDecoder.decode("")) != 0 && activity.checkSelfPermission(StringDecoder.decode("")) != 0 ? !(CompatUtils.shouldShowRationale(activity, StringDecoder.decode("")) || CompatUtils.shouldShowRationale(activity, StringDecoder.decode(""))) : activity.checkSelfPermission(str) != 0 && !CompatUtils.shouldShowRationale(activity, str);
                }
            }
            return super.handleActivity(activity, str);
        }
    }

    @Override
    public boolean checkPermission(@NonNull Context context, @NonNull String str, boolean z) {
        // Only this one key, on Android 13 or later with target SDK 33 or higher, is answered by
        // canHandle, and z is ignored. Every other call, including that key on older setups, goes
        // to the parent with z passed through.
        if (AdUtils2.isAndroid13OrLater() && context.getApplicationInfo().targetSdkVersion >= 33 && CompatUtils.isSameString(str, StringDecoder.decode(""))) {
            return canHandle(context, str);
        }
        return super.checkPermission(context, str, z);
    }
}
