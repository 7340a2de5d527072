/*
 * Shows a toast with a given view and duration, replacing the one currently active. It cancels
 * Toaster.activeToast and creates a new wrapper: HandlerToast when the app's notifications are
 * enabled, WindowToast otherwise. It stores the wrapper as the active toast, then applies view,
 * duration, optional gravity and offsets, and a background from Toaster's defaults before showing
 * it. The shared static activeToast is what the next run cancels.
 */
package app.ads.core;

import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 显示Toast界面
 */
public final class ToastShowTask implements Runnable {
    public final int duration;
    public final View view;
    public ToastShowTask(View toast, int duration) {
        this.view = toast;
        this.duration = duration;
    }
    @Override
    public void run() {
        // 先尝试取消显示
        Toaster.ToastApi previous = Toaster.activeToast;
        // Cancelling first means a later task replaces an earlier toast rather than queueing
        // behind it.
        if (previous != null) previous.cancel();
        Application application = Utils.getApp();
        Toaster.BaseToast created;
        // 1.使用NM
        if (NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            created = new Toaster.HandlerToast(new Toast(application));
        } else {
            // 2.普通模式
            created = new Toaster.WindowToast(new Toast(application));
        }
        // The new wrapper becomes the shared active toast before it is configured, so the settings
        // below go to this instance.
        Toaster.activeToast = created;
        // 设置视图
        created.toast.setView(view);
        // 设置时长
        ((Toaster.BaseToast) Toaster.activeToast).toast.setDuration(duration);
        // 位置判定
        if (Toaster.gravityDefault != -1 || Toaster.xOffsetDefault != -1 || Toaster.yOffsetDefault != -1) {
            ((Toaster.BaseToast) Toaster.activeToast).toast.setGravity(Toaster.gravityDefault, Toaster.xOffsetDefault, Toaster.yOffsetDefault);
        }
        // 设置背景
        if (Toaster.sizeDefault != -1) {
            ((Toaster.BaseToast) Toaster.activeToast).getView().setBackgroundResource(Toaster.sizeDefault);
        } else if (Toaster.colorDefault != -16777217) {
            View v = ((Toaster.BaseToast) Toaster.activeToast).getView();
            Drawable bg = v.getBackground();
            // An existing background is tinted with SRC_IN, keeping its shape and alpha but taking
            // the color. Without a background, a plain ColorDrawable is set.
            if (bg != null) {
                bg.setColorFilter(new PorterDuffColorFilter(Toaster.colorDefault, PorterDuff.Mode.SRC_IN));
            } else {
                v.setBackground(new ColorDrawable(Toaster.colorDefault));
            }
        }
        // 调用显示方法
        Toaster.activeToast.show();
    }
}
