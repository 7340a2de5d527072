// Stand-in for the download library's SystemSettingUtils (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.util;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class SystemSettingUtils {
    public static Object matches(DownloadSdk a0, String a1, String a2) {
        return null;
    }
}
