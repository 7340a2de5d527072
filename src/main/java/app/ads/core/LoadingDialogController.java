/*
 * Shows and hides one loading dialog through a Handler bound to the thread that creates the
 * controller, so rapid requests collapse into the latest one. showDelayed and dismissDelayed both
 * clear every pending message before posting, so only the last request runs: a show after 100 ms,
 * a dismiss after 500 ms. The shared instance lives in DialogHolder, and showFlag records the last
 * requested state.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

/**
 * 功能：对话框控制器
 */
public class LoadingDialogController {

    public Handler handler = new Handler();

    public boolean showFlag = false;
    public LoadingDialog dialog;

    public void dismissDelayed()
    {
        try
        {
            // Clearing all callbacks means a show still pending is cancelled by a later dismiss,
            // and a pending dismiss by a later show.
            handler.removeCallbacksAndMessages( null );
            handler.postDelayed( new Runnable() {

                @Override
                public void run()
                {
                    try
                    {
                        if (dialog != null && dialog.isShowing())
                        {
                            dialog.dismiss();
                            // Nulling the reference makes the next showDialog with an unchanged
                            // flag build a new dialog.
                            dialog = null;
                        }
                    }
                    catch (Exception ex) {}
                }

            }, 500 );
        }
        catch (Exception ex) {}
    }

    public void showDelayed(final Activity activity, final boolean show, final String msg)
    {
        try
        {
            handler.removeCallbacksAndMessages( null );
            handler.postDelayed( new Runnable() {

                @Override
                public void run()
                {
                    try
                    {

                        showDialog( LoadingDialogController.this, activity, show, msg );

                    }
                    catch (Exception ex) {}
                }

            }, 100 );
        }
        catch (Exception ex) {}
    }

    public static void showDialog(LoadingDialogController controller, Activity activity, boolean show, String msg)
    {
        // Nothing is shown for a null or finishing activity, so no dialog window is attached to an
        // activity that is going away.
        if (activity == null || activity.isFinishing())
            return;

        // A change in the requested state dismisses any visible dialog and records the new flag,
        // then falls through to show a new dialog.
        if (controller.showFlag != show)
        {
            if (controller.dialog != null && controller.dialog.isShowing())
                controller.dialog.dismiss();

            controller.showFlag = show;
        }
        else
        {
            // With the flag unchanged, the dialog is rebuilt when none exists or a non-empty
            // message is given. If the resulting dialog is showing, the method returns; otherwise
            // it falls through and shows another.
            if (controller.dialog == null || !TextUtils.isEmpty( msg ))
            {
                if (controller.dialog != null && controller.dialog.isShowing())
                    controller.dialog.dismiss();
                controller.dialog = LoadingDialog.show( activity, msg );
            }

            if (controller.dialog.isShowing())
                return;
        }

        controller.dialog = LoadingDialog.show( activity, msg );
    }

    public static class Holder {
        /**
         * Holder.INSTANCE and DialogHolder.instance refer to the same controller object.
         */
        public static final LoadingDialogController INSTANCE = DialogHolder.instance;
    }

    public static class DialogHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LoadingDialogController instance = new LoadingDialogController();
    }
}
