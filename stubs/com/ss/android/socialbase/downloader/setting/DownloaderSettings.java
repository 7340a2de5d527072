// Stand-in for the download library's DownloaderSettings (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.setting;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DownloaderSettings {
    public Object getInt(String a0, int a1) {
        return null;
    }
    public String getString(String a0) {
        return null;
    }
    public static boolean getDefault() {
        return false;
    }
}
