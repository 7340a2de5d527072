/*
 * Permission result handler for saving the registration screenshot. A grant is passed on to
 * ListNotifier.dispatch with the same arguments; a denial still calls saveScreenshot and then
 * dismisses the dialog.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.util.List;

public class RegisterSavePermissionCallback implements PermissionCallback {

    public final RegisterSuccessDialog dialog;

    public RegisterSavePermissionCallback(RegisterSuccessDialog s) {
        dialog = s;
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> permissions, boolean all) {
         ListNotifier.dispatch(this,permissions,all);
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> permissions, boolean never) {
        dialog.saveScreenshot();
        dialog.dismiss();
    }

}
