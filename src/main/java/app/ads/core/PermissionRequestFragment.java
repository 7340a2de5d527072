/*
 * Headless retained fragment that runs one runtime permission request for an Activity and reports
 * the outcome to a PermissionRequestHandler. start picks an unused request code, stores it with
 * the permissions in the arguments and adds the fragment; onResume then opens a settings screen
 * for each special permission still missing, or calls dispatchRequest directly. dispatchRequest
 * builds results itself on old platforms, splits some combinations into a two-step request through
 * requestWithRationale, or asks the system. onRequestPermissionsResult rechecks each result,
 * removes the fragment and calls the handler. Screen orientation is locked while attached.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class  PermissionRequestFragment extends Fragment implements Runnable {
    /**
     * Request codes in use across all fragments: start adds a code and onRequestPermissionsResult
     * removes it, so concurrent requests get distinct codes.
     */
    public static final List<Integer> PENDING_REQUEST_CODES = new ArrayList<>();

    public static final String ARG_PERMISSIONS = ObfuscatedStrings.decode("");
    public static final String ARG_REQUEST_CODE = ObfuscatedStrings.decode("");

    /**
     * Orientation the activity requested before attach; only SCREEN_ORIENTATION_UNSPECIFIED leads
     * to locking in onAttach and restoring in onDetach.
     */
    public int originalOrientation;
    /**
     * Set only by start; a fragment with it false, such as one created by the framework rather
     * than start, removes itself in onResume.
     */
    public boolean isPendingRequest;
    /**
     * Keeps onResume from asking again when the fragment resumes a second time, for example after
     * returning from a settings screen.
     */
    public boolean hasRequested;
    /**
     * Makes onActivityResult act only on the first matching result.
     */
    public boolean hasResult;

    @Nullable
    public PermissionCallback rationaleListener;

    @Nullable
    public PermissionRequestHandler resultListener;

    public static void start(
            @NonNull Activity activity,
            @NonNull List<String> permissions,
            @NonNull PermissionRequestHandler requester,
            @Nullable PermissionCallback callback) {

        // Codes come from nextInt(2^8), i.e. 0 to 255, and are redrawn while already pending.
        PermissionRequestFragment fragment = new PermissionRequestFragment();

        int requestCode;
        Random random = new Random();
        do {
            requestCode = random.nextInt((int) Math.pow(2, 8));
        } while (PENDING_REQUEST_CODES.contains(requestCode));

        PENDING_REQUEST_CODES.add(requestCode);

        Bundle arguments = new Bundle();
        arguments.putInt(ARG_REQUEST_CODE, requestCode);
        // A Bundle stores only ArrayList, so other list types are copied into one.
        if (permissions instanceof ArrayList) {
            arguments.putStringArrayList(ARG_PERMISSIONS, (ArrayList<String>) permissions);
        } else {
            arguments.putStringArrayList(ARG_PERMISSIONS, new ArrayList<>(permissions));
        }
        fragment.setArguments(arguments);

        // Retaining the instance keeps the listeners, which the Bundle cannot hold, across
        // configuration changes.
        fragment.setRetainInstance(true);
        fragment.isPendingRequest = true;
        fragment.rationaleListener = callback;
        fragment.resultListener = requester;

        FragmentManager fragmentManager = activity.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.beginTransaction()
                    .add(fragment, fragment.toString())
                    .commitAllowingStateLoss();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        originalOrientation = activity.getRequestedOrientation();

        // An orientation the activity chose itself is left untouched; only an unspecified one is
        // locked.
        if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        CompatUtils.lockScreenOrientation(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rationaleListener = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (originalOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        // Restores unspecified only when something, normally the lock from onAttach, set an
        // orientation in between.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Activity activity = getActivity();
        Bundle arguments = getArguments();
        // Results for other request codes, and any result after the first, are ignored.
        if (activity == null
                || arguments == null
                || this.hasResult
                || requestCode != arguments.getInt(ARG_REQUEST_CODE)) {
            return;
        }

        ArrayList<String> requestPermissions = arguments.getStringArrayList(ARG_PERMISSIONS);
        if (requestPermissions == null || requestPermissions.isEmpty()) {
            return;
        }

        this.hasResult = true;
        // run, scheduled through CompatUtils with the permission list, continues with
        // dispatchRequest once the settings screen returns.
        CompatUtils.postRunnableDelayed(requestPermissions, this);
    }

    @Override
    public void run() {
        // isAdded guards against the fragment having been removed while run was waiting.
        if (!isAdded()) {
            return;
        }

        dispatchRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isPendingRequest) {
            FragmentManager manager = getActivity().getFragmentManager();
            if (manager != null) {
                manager.beginTransaction()
                        .remove(this)
                        .commitAllowingStateLoss();
            }
            return;
        }

        if (hasRequested) {
            return;
        }

        hasRequested = true;
        Bundle arguments = getArguments();
        Activity activity = getActivity();
        if (arguments == null || activity == null) {
            return;
        }

        List<String> permissions = arguments.getStringArrayList(ARG_PERMISSIONS);
        if (permissions == null || permissions.isEmpty()) {
            return;
        }

        boolean hasStartedActivity = false;
        // Each valid permission not yet granted gets its own settings screen via
        // startActivityForResult with this fragment's code; below Android 11 one constant
        // permission is left out of this step. All entries are visited; only the order is
        // reversed.
        for (int i = permissions.size() - 1; i >= 0; i--) {
            String permission = permissions.get(i);
            if (!PermissionGrantUtils.isValidPermission(permission)) {
                continue;
            }
            if (!PermissionGrantUtils.hasPermission(activity, permission)
                    && (AdUtils2.isAndroid11OrLater()
                        || !CompatUtils.isSameString(permission, ObfuscatedStrings.decode("")))) {
                ActivityLauncher.startActivityForResult(this,
                        PermissionGrantUtils.getPermissionIntent(activity, CompatUtils.toArrayList(new String[]{permission})),
                        getArguments().getInt(ARG_REQUEST_CODE));
                hasStartedActivity = true;
            }
        }

        // When no settings screen was opened, the normal request goes ahead now; otherwise
        // onActivityResult resumes it.
        if (!hasStartedActivity) {
            dispatchRequest();
        }
    }

    public void dispatchRequest() {
        Activity activity = getActivity();
        Bundle arguments = getArguments();
        if (activity == null || arguments == null) {
            return;
        }

        int requestCode = arguments.getInt(ARG_REQUEST_CODE);
        ArrayList<String> permissions = arguments.getStringArrayList(ARG_PERMISSIONS);
        if (permissions == null || permissions.isEmpty()) {
            return;
        }

        // Before Marshmallow permissions are granted at install, so results are built from the
        // current state and passed straight to onRequestPermissionsResult.
        if (!AdUtils2.isMarshmallowOrLater()) {
            int total = permissions.size();
            int[] results = new int[total];
            for (int i = 0; i < total; i++) {
                results[i] = PermissionGrantUtils.hasPermission(activity, permissions.get(i))
                        ? PackageManager.PERMISSION_GRANTED
                        : PackageManager.PERMISSION_DENIED;
            }
            onRequestPermissionsResult(requestCode, permissions.toArray(new String[0]), results);

            return;
        }

        // On Android 13+ a request of two or more entries containing one particular permission is
        // split, holding that permission back until the rest are granted.
        if (AdUtils2.isAndroid13OrLater()
                && permissions.size() >= 2
                && CompatUtils.containsString(permissions, ObfuscatedStrings.decode(""))) {
            List<String> permissions2 = new ArrayList<>(permissions);
            permissions2.remove(ObfuscatedStrings.decode(""));
            requestWithRationale(activity, permissions, permissions2, requestCode);

            return;
        }

        // The same split on Android 10+ for another permission.
        if (AdUtils2.isAndroid10OrLater()
                && permissions.size() >= 2
                && CompatUtils.containsString(permissions, ObfuscatedStrings.decode(""))) {
            List<String> permissions2 = new ArrayList<>(permissions);
            permissions2.remove(ObfuscatedStrings.decode(""));
            requestWithRationale(activity, permissions, permissions2, requestCode);

            return;
        }

        // On Android 10+ when two particular permissions appear together, the removed one is asked
        // in the second step.
        if (AdUtils2.isAndroid10OrLater()
                && CompatUtils.containsString(permissions, ObfuscatedStrings.decode(""))
                && CompatUtils.containsString(permissions, ObfuscatedStrings.decode(""))) {
            List<String> permissions2 = new ArrayList<>(permissions);
            permissions2.remove(ObfuscatedStrings.decode(""));
            requestWithRationale(activity, permissions, permissions2, requestCode);

            return;
        }

        requestPermissions(permissions.toArray(new String[permissions.size() - 1]), requestCode);
    }

    /**
     * Runs the request in two steps with child fragments: first permissions2, then, only after the
     * first step's granted callback with always true, the remainder permissions3 after 150 ms on
     * Android 13+ or 0 ms otherwise. A denial in the first step reports every original permission
     * as denied to this fragment's own onRequestPermissionsResult.
     */
    public void requestWithRationale(@NonNull Activity activity,
                              @NonNull List<String> permissions,
                              @NonNull List<String> permissions2,
                              int requestCode) {

        // Example: permissions [A, B, X] with permissions2 [A, B] leave permissions3 [X].
        ArrayList<String> permissions3 = new ArrayList<>(permissions);
        for (String permission : permissions2) {
            permissions3.remove(permission);
        }

        PermissionRequestFragment.start(
                activity,
                permissions2,
                new PermissionRequestHandler() {
                    @Override
                    public void requestPermissions(@NonNull Activity activity,
                                                       @NonNull List<String> allRequest,
                                                       @Nullable PermissionCallback callback) {
                        CallbackDispatch.loadAd(this, activity, allRequest, callback);
                    }

                    @Override
                    public void requestPermissionsWithDenied(@NonNull Activity activity,
                                                             @NonNull List<String> allRequest,
                                                             @NonNull List<String> allGranted,
                                                             boolean all,
                                                             @Nullable PermissionCallback callback) {
                        CallbackDispatch.notifySuccess(
                                this, activity, allRequest, allGranted, all, callback);
                    }

                    @Override
                    public void requestPermissionsOrSkip(@NonNull Activity activity,
                                                         @NonNull List<String> allRequest,
                                                         boolean skip,
                                                         @Nullable PermissionCallback callback) {
                        CallbackDispatch.skipNotify(this, activity, allRequest, skip, callback);
                    }

                    @Override
                    public void requestPermissionsRationale(@NonNull Activity activity,
                                                            @NonNull List<String> allRequest,
                                                            @NonNull List<String> allDenied,
                                                            boolean showRationale,
                                                            @Nullable PermissionCallback callback) {
                        CallbackDispatch.notifyCompleted(
                                this, activity, allRequest, allDenied, showRationale, callback);
                    }
                },
                new PermissionCallback() {
                    @Override
                    public void onPermissionsDenied(
                            @NonNull List<String> allDenied, boolean always) {
                        if (!isAdded()) {
                            return;
                        }

                        // The results cover the whole original list, all denied, including entries
                        // the child granted.
                        int[] fakeGrantResults = new int[permissions.size()];
                        Arrays.fill(fakeGrantResults, PackageManager.PERMISSION_DENIED);

                        onRequestPermissionsResult(
                                requestCode, permissions.toArray(new String[0]), fakeGrantResults);
                    }

                    @Override
                    public void onPermissionsGranted(
                            @NonNull List<String> allGranted, boolean always) {
                        // The second step starts only when always is true and this fragment is
                        // still added.
                        if (!always || !isAdded()) {
                            return;
                        }

                        long delayMillis = AdUtils2.isAndroid13OrLater() ? 150 : 0;
                        CompatUtils.mainHandler.postDelayed(() -> PermissionRequestFragment.start(
                                activity,
                                permissions3,
                                new PermissionRequester3(this),
                                new PermissionResultHandler(
                                        PermissionRequestFragment.this,
                                        permissions,
                                        requestCode,
                                        permissions3
                                )), delayMillis);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first result for this fragment's code passes; clearing both listeners and
        // releasing the code below makes later calls stop at the null resultListener check.
        Bundle arguments = getArguments();
        Activity activity = getActivity();
        if (activity == null
                || arguments == null
                || this.resultListener == null
                || requestCode != arguments.getInt(ARG_REQUEST_CODE)) {
            return;
        }

        final PermissionCallback look = this.rationaleListener;
        this.rationaleListener = null;

        final PermissionRequestHandler see = this.resultListener;
        this.resultListener = null;

        PENDING_REQUEST_CODES.remove((Integer) requestCode);

        // A cancelled request delivers empty arrays; it ends here after the code is released, with
        // no callback.
        if (permissions == null
                || permissions.length == 0
                || grantResults == null
                || grantResults.length == 0) {
            return;
        }

        // Each system result goes through permissionHelper.checkPermission, which gives the final
        // answer; anything not granted becomes -1, the value of PERMISSION_DENIED.
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = PermissionGrantUtils.permissionHelper.checkPermission(
                    activity, permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    ? PackageManager.PERMISSION_GRANTED
                    : -1;
        }

        final ArrayList<String> allRequest = CompatUtils.toArrayList(permissions);
        // The fragment removes itself before any handler call.
        FragmentManager manager = activity.getFragmentManager();
        if (manager != null) {
            manager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss();
        }

        final List<String> allGranted = PermissionGrantUtils.filterGrantedPermissions(
                allRequest, grantResults);
        // All granted: the handler gets requestPermissionsWithDenied with all true, then
        // requestPermissionsOrSkip with skip false.
        if (allGranted.size() == allRequest.size()) {
            see.requestPermissionsWithDenied(activity, allRequest, allGranted, true, look);
            see.requestPermissionsOrSkip(activity, allRequest, false, look);
            return;
        }

        List<String> allDenied = new ArrayList<>();
        // grantResults lines up with allRequest by index, so denied names are collected by
        // position.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == -1) {
                allDenied.add(allRequest.get(i));
            }
        }

        boolean showRationale = false;
        // showRationale becomes true as soon as handleActivity returns true for any denied
        // permission.
        for (String permission : allDenied) {
            showRationale = PermissionGrantUtils.permissionHelper.handleActivity(activity, permission);
            if (showRationale) {
                break;
            }
        }

        // Mixed result: rationale call first, partial grant next if any, completion last. Example:
        // [A granted, B denied] gives allDenied [B], allGranted [A], all false.
        see.requestPermissionsRationale(activity, allRequest, allDenied, showRationale, look);
        if (!allGranted.isEmpty()) {
            see.requestPermissionsWithDenied(activity, allRequest, allGranted, false, look);
        }
        see.requestPermissionsOrSkip(activity, allRequest, false, look);
    }
}
