package app.ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * {@link PermissionRequestHandler} 的实现，将各请求转交给 {@link CallbackDispatch}。
 */
public class PermissionRequester3 implements PermissionRequestHandler {

    /**
     * 初始化逻辑。
     *
     * @param permissionConfig 权限请求配置
     */
    public PermissionRequester3(final PermissionCallback permissionConfig) {

    }

    /**
     * 请求权限。
     *
     * @param activity Activity 上下文
     * @param permissions 权限列表
     * @param permissionCallback 权限结果回调
     */
    @Override
    public void requestPermissions(@NonNull final Activity activity, @NonNull final List<String> permissions,
                                   @Nullable final PermissionCallback permissionCallback) {
        CallbackDispatch.loadAd(this, activity, permissions, permissionCallback);
    }

    /**
     * 报告已授予的权限（授予回调）。
     *
     * @param activity           Activity 上下文
     * @param permissions        权限列表
     * @param grantedPermissions 已授予的权限列表
     * @param openSetting        是否打开设置页
     * @param permissionCallback 权限结果回调
     */
    @Override
    public void requestPermissionsWithDenied(@NonNull final Activity activity,
                                             @NonNull final List<String> permissions,
                                             @NonNull final List<String> grantedPermissions,
                                             final boolean openSetting,
                                             @Nullable final PermissionCallback permissionCallback) {
        CallbackDispatch.notifySuccess(this, activity, permissions, grantedPermissions, openSetting, permissionCallback);
    }

    /**
     * 请求权限或跳过。
     *
     * @param activity           Activity 上下文
     * @param permissions        权限列表
     * @param skipOnDenied       是否在拒绝时跳过
     * @param permissionCallback 权限结果回调
     */
    @Override
    public void requestPermissionsOrSkip(@NonNull final Activity activity, @NonNull final List<String> permissions,
                                         final boolean skipOnDenied, @Nullable final PermissionCallback permissionCallback) {
        CallbackDispatch.skipNotify(this, activity, permissions, skipOnDenied, permissionCallback);
    }

    /**
     * 报告被拒绝的权限（拒绝回调）。
     *
     * @param activity           Activity 上下文
     * @param permissions        权限列表
     * @param deniedPermissions  已拒绝的权限列表
     * @param openSetting        是否打开设置页
     * @param permissionCallback 权限结果回调
     */
    @Override
    public void requestPermissionsRationale(@NonNull final Activity activity, @NonNull final List<String> permissions,
                                            @NonNull final List<String> deniedPermissions, final boolean openSetting,
                                            @Nullable final PermissionCallback permissionCallback) {
        CallbackDispatch.notifyCompleted(this, activity, permissions, deniedPermissions, openSetting, permissionCallback);
    }
}
