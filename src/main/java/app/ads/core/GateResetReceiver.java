/*
 * Receiver that, for any non-null intent, reads a boolean preference with default false; when that
 * value is false it writes a false preference and logs. Any exception from these calls is
 * swallowed, so a broadcast never fails the receiver.
 */
package app.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.Nullable;

public final class GateResetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        if (intent != null) {

            AdGate.Gate numGate = AdGate.Gate;
            try {
                if (!AdUtils.getPrefBoolean(StringDecoder.decode(""), false)) {
                    AdUtils.putPrefBoolean(StringDecoder.decode(""), false);
                    AppDebugLog.info(StringDecoder.decode(""));
                }
            } catch (Exception exception) {
                // Ignored.
            }
        }
    }
}
