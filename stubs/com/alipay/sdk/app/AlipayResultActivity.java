// Stand-in for the Alipay SDK's AlipayResultActivity and its result callback (the SDK can't be had here).
package com.alipay.sdk.app;

import android.app.Activity;

public class AlipayResultActivity extends Activity {
    public interface a {
        void a(int resultCode, String resultStatus, String result);
    }
}
