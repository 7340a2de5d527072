// Stand-in for the download library's Logger (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.logger;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class Logger {
    public static Object logDebug(String a0, String a1) {
        return null;
    }
}
