/*
 * Shows toasts in one of two ways, chosen once per process by init. On ROMs matched through
 * RomDetector it calls the platform Toast with a short duration. Otherwise it sets ToastCompat's
 * shared defaults and posts a ToastTask to the UI thread. showLongToast and showShortToast drop
 * null or empty text before doing anything.
 */
package app.ads.core;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * Toast 工具类
 *
 */

public class ToastUtils {

    /**
     * Set only by init and never reset to false.
     */
    public static boolean isCustomRom;
    public static boolean isInitialized;

    public static void showLongToast(String text) {
        if (TextUtils.isEmpty(text)) return;
        init();
        if (isCustomRom) {
            Toast.makeText(AppContext.Holder.INSTANCE.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.durationDefault = 18;
            ToastCompat.gravityDefault = 17;
            ToastCompat.xOffsetDefault = 0;
            ToastCompat.yOffsetDefault = 0;
            String message = text == null ? ToastCompat.defaultText : text;
            ThreadUtils.runOnUiThread(new ToastTask(message, 0));
        }
    }

    public static void showShortToast(String text) {
        if (TextUtils.isEmpty(text)) return;
        init();
        if (isCustomRom) {
            Toast.makeText(AppContext.Holder.INSTANCE.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            ToastCompat.durationDefault = 16;
            ToastCompat.gravityDefault = 17;
            ToastCompat.xOffsetDefault = 0;
            ToastCompat.yOffsetDefault = 0;
            String message = text == null ? ToastCompat.defaultText : text;
            ThreadUtils.runOnUiThread(new ToastTask(message, 1));
        }
    }

    public static void showToast(int texId, String text) {
        init();
        if (isCustomRom) {
            Toast.makeText(AppContext.Holder.INSTANCE.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // On other ROMs only the layout with this ID is inflated, and the text argument is not
            // used.
            ToastCompat.inflateView(texId);
        }
    }

    public static void init() {
        if (isInitialized)
            return;
        // Each check compares the ROM name with the first entry of one list; the first list
        // applies only on API level 31 or later.
        if (RomDetector.NEW_API_ROM_NAMES[0].equals(RomDetector.getRomInfo().name) && Build.VERSION.SDK_INT >= 31) {
            isCustomRom = true;
        } else if (RomDetector.PRIMARY_ROM_NAMES[0].equals(RomDetector.getRomInfo().name)) {
            isCustomRom = true;
        } else if (RomDetector.SECONDARY_ROM_NAMES[0].equals(RomDetector.getRomInfo().name)) {
            isCustomRom = true;
        }
        // Marked done even when no ROM matches, so detection runs only once.
        isInitialized = true;
    }


    public static void show(String text) {
        showShortToast(text);
    }
}
