/*
 * Creates or removes the app's dynamic launcher shortcut through ShortcutManager, which exists
 * from API 25, so both methods do nothing on older devices. createShortcut replaces all dynamic
 * shortcuts with one entry that opens PriceShortCutAct, using title for both labels;
 * removeShortcuts clears them all.
 */
package app.ads.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.dl.guide.ui.PriceShortCutAct;
import com.dl.jinglei.loud.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ShortcutHelper {

    public static final void createShortcut(@NotNull Context context, @NotNull String title) {

        Preconditions.checkNotNull(context, StringDecoder.a(""));
        Preconditions.checkNotNull(title, StringDecoder.a(""));

        // ShortcutManager and ShortcutInfo.Builder are only available from API 25.
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            Preconditions.checkNotNullWithMessage(shortcutManager, StringDecoder.a(""));

            // maxCount is only logged; it does not limit the one-item list.
            int maxCount = shortcutManager.getMaxShortcutCountPerActivity();
            ArrayList<ShortcutInfo> infoList = new ArrayList<>();
            Intent intent = new Intent(context, PriceShortCutAct.class);
            // ShortcutInfo requires its intent to carry an action, or build throws.
            intent.setAction(StringDecoder.a(""));
            ShortcutInfo shortcut = (new ShortcutInfo.Builder(context, StringDecoder.a("")))
                    .setShortLabel(title)
                    .setLongLabel(title)
                    .setIcon(Icon.createWithResource(context, R.mipmap.voice_vip_guide_short_cut))
                    .setIntent(intent)
                    .build();
            Preconditions.checkNotNullWithMessage(shortcut, StringDecoder.a(""));
            infoList.add(shortcut);
            // setDynamicShortcuts replaces every existing dynamic shortcut, so calling again with
            // a new title updates the single entry instead of adding one.
            shortcutManager.setDynamicShortcuts(infoList);
            AppDebugLog.log(StringDecoder.a("") + maxCount);
        }
    }


    public static final void removeShortcuts(@NotNull Context context) {

        Preconditions.checkNotNull(context, StringDecoder.a(""));
        // Exceptions, including one from a null manager, are swallowed so a failed removal does
        // not reach the caller.
        try {
            if (Build.VERSION.SDK_INT >= 25) {
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                shortcutManager.removeAllDynamicShortcuts();
            }
        } catch (Exception ignored) {
        }
    }
}
