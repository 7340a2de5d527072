/*
 * Static helpers for permission requests. loadAd starts PermissionRequestFragment with the
 * activity, permission list, handler and callback. notifySuccess and notifyCompleted pass the
 * result list and flag to onPermissionsGranted or onPermissionsDenied, and skipNotify does
 * nothing.
 */
package app.ads.core;

import android.app.Activity;

import java.util.List;

public final class CallbackDispatch {

    public static void loadAd(PermissionRequestHandler runnable, Activity activity, List<String> list,
        PermissionCallback impl) {
        PermissionRequestFragment.start(activity, list, runnable, impl);
    }

    public static void notifySuccess(PermissionRequestHandler runnable, Activity activity,
        List<String> list, List<String> val, boolean b, PermissionCallback impl) {

        // A null callback means the result is dropped without error; the handler, activity and
        // requested list are not read here.
        if (impl != null) {
            impl.onPermissionsGranted(val, b);
        }
    }

    public static void notifyCompleted(PermissionRequestHandler runnable, Activity activity,
        List<String> list, List<String> val, boolean b, PermissionCallback impl) {
        if (impl != null) {
            impl.onPermissionsDenied(val, b);
        }
    }


    public static void skipNotify(PermissionRequestHandler runnable, Activity activity, List<String> list,
                                  boolean b, PermissionCallback impl){

    }
}
