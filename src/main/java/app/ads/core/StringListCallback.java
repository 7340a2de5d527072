/*
 * Callback base that adds one method receiving a list of strings.
 */
package app.ads.core;

import java.util.ArrayList;

public abstract class StringListCallback extends AdListenerBase {
    public abstract void onListResult(ArrayList<String> result);
}
