// Stand-in for the download library's NetworkType (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.constants;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class NetworkType {
    public static int MOBILE;
    public static int WIFI;
    public static int OTHER;
}
