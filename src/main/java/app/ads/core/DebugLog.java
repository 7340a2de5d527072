package app.ads.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {

    public static String tag = StringCodec.decode(StringDecoder.decode(""));
    public static boolean debugEnabled;

    static {
        boolean x = false;
        try {
            if (new File(Environment.getExternalStorageDirectory(), StringCodec.decode(StringDecoder.decode(""))).exists()) {
                x = true;
            }
        } catch (Exception e) {
            // storage not accessible: debug logging stays off
        }
        debugEnabled = x;
    }

    public static void log(String message) {
        SdkLog.prepare();
        if (DebugLog.debugEnabled) {
            Log.e(DebugLog.tag, message);
        }
    }

}
