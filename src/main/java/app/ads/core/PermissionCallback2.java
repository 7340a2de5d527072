package app.ads.core;

import androidx.annotation.NonNull;

import java.util.List;

public class PermissionCallback2 implements PermissionCallback {

    public final RegisterSuccessDialog dialog;

    public PermissionCallback2(RegisterSuccessDialog s) {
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
