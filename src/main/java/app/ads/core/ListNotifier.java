/*
 * Holds a static hook taking a permission callback, a list and a result flag.
 */
package app.ads.core;

import java.util.List;

public final class ListNotifier {
    public static void dispatch(PermissionCallback callback, List list, boolean result) {
    }
}
