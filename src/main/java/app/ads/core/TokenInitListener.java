/*
 * Security-SDK init callback that writes the returned token into tokens[0], then opens the
 * ConditionVariable so a blocked thread can read that slot.
 */
package app.ads.core;

import android.os.ConditionVariable;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

public final class TokenInitListener implements APSecuritySdk.InitResultListener {
    public final String[] tokens;
    public final ConditionVariable latch;

    public TokenInitListener(String[] tokens, ConditionVariable latch) {
        this.tokens = tokens;
        this.latch = latch;
    }

    @Override
    public void onResult(APSecuritySdk.TokenResult result) {
        if (result != null) {
            tokens[0] = result.apdidToken;
        }
        // Opened even when result is null, releasing the waiter with tokens[0] unchanged.
        latch.open();
    }
}
