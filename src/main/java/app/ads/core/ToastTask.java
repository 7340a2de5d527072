/*
 * Replaces the current toast. The task cancels the toast held in ToastCompat.activeToast, builds a
 * new one for the message and duration, and wraps it according to whether the app may post
 * notifications. It then stores that wrapper as the new active toast, restyles its view from
 * ToastCompat's shared settings, and shows it. Because activeToast is a single static field, each
 * run replaces the previous toast, so only the latest one stays active.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

@SuppressLint("ShowToast")
public final class ToastTask implements Runnable {
    public final CharSequence message;
    public final int duration;

    public ToastTask(CharSequence message, int duration) {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The previous toast is cancelled before its slot is reused.
        if (ToastCompat.activeToast != null) {
            ToastCompat.activeToast.cancel();
        }

        Application app = Utils.getApp();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(app);
        // The handler-based wrapper is used when notifications are enabled, and the window-based
        // wrapper otherwise.
        boolean enableNotification = notificationManagerCompat.areNotificationsEnabled();

        if (enableNotification) {
            Toast toast = Toast.makeText(app, "", duration);
            toast.setText(message);
            ToastCompat.ToastApi toastWithHandler = new ToastCompat.HandlerToast(toast);
            ToastCompat.activeToast = toastWithHandler;
        } else {
            Toast toast = Toast.makeText(app, "", duration);
            toast.setText(message);
            ToastCompat.ToastApi toastWithWindow = new ToastCompat.WindowToast(toast);
            ToastCompat.activeToast = toastWithWindow;
        }

        View view = ((ToastCompat.BaseToast) ToastCompat.activeToast).getView();
        // With no view there is nothing to style, and the toast is returned without being shown.
        if (view == null) return;
        TextView tv = view.findViewById(android.R.id.message);

        // -0x1000001 marks an unset color and -1 marks an unset size, gravity, offset or
        // background, so only values that have been set override the defaults.
        if (ToastCompat.fallbackColor != -0x1000001) tv.setTextColor(ToastCompat.fallbackColor);
        if (ToastCompat.durationDefault != -1) tv.setTextSize(ToastCompat.durationDefault);
        // If any one of gravity, x offset or y offset is set, all three are applied, and an unset
        // one is passed through as -1.
        if (ToastCompat.gravityDefault != -1 || ToastCompat.xOffsetDefault != -1 || ToastCompat.yOffsetDefault != -1) {
            ((ToastCompat.BaseToast) ToastCompat.activeToast).toast.setGravity(ToastCompat.gravityDefault, ToastCompat.xOffsetDefault, ToastCompat.yOffsetDefault);
        }

        // A background resource takes priority over a tint color, and the text view's own
        // background is cleared so that only the resource shows.
        if (ToastCompat.sizeDefault != -1) {
            ((ToastCompat.BaseToast) ToastCompat.activeToast).getView().setBackgroundResource(ToastCompat.sizeDefault);
            tv.setBackgroundColor(0x00000000);
        } else if (ToastCompat.colorDefault != -0x1000001) {
            View baseView = ((ToastCompat.BaseToast) ToastCompat.activeToast).getView();
            Drawable background = baseView.getBackground();
            Drawable tvBackground = tv.getBackground();

            // SRC_IN keeps each drawable's shape while replacing its color. When both views have
            // backgrounds only the outer one is tinted and the text background is cleared. When
            // neither has a background, the outer view gets a flat color instead.
            if (background != null && tvBackground != null) {
                background.setColorFilter(new PorterDuffColorFilter(ToastCompat.colorDefault, PorterDuff.Mode.SRC_IN));
                tv.setBackgroundColor(0x00000000);
            } else if (background != null) {
                background.setColorFilter(new PorterDuffColorFilter(ToastCompat.colorDefault, PorterDuff.Mode.SRC_IN));
            } else if (tvBackground != null) {
                tvBackground.setColorFilter(new PorterDuffColorFilter(ToastCompat.colorDefault, PorterDuff.Mode.SRC_IN));
            } else {
                baseView.setBackgroundColor(ToastCompat.colorDefault);
            }
        }

        ToastCompat.activeToast.show();
    }
}
