/*
 * Looks up one value by name in a content provider laid out like the system settings table.
 */
package com.velbeno.kuaishou.addfp.android.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

public final class ContentProviderReader {
    // reads one name/value row of a settings-style provider; "" when absent
    public static String readSystemValue(Context context, String uri, String key) {
        // try-with-resources closes the cursor on every path, and it skips the close when the
        // query returns null.
        try (Cursor c = context.getContentResolver().query(Uri.parse(uri), new String[]{Settings.NameValueTable.VALUE},
                Settings.NameValueTable.NAME + "=?", new String[]{key}, null)) {
            // Only the first matching row is read.
            return c != null && c.moveToFirst() ? c.getString(0) : "";
        } catch (Throwable e) {
            return "";
        }
    }
}
