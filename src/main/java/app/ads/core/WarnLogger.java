/*
 * Logs each distinct warning message at most once per process, using a static set of messages
 * already logged.
 */
package app.ads.core;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class WarnLogger implements Tag {
    public static final Set<String> loggedMessages = new HashSet<>();

    public void warn(String str, Throwable th) {
        Set<String> set = loggedMessages;
        // A repeat of a message is suppressed even when it comes with a different throwable.
        if (set.contains(str)) {
            return;
        }
        Log.w(StringDecoder.decode(""), str, th);
        set.add(str);
    }
}
