// Stand-in for the download library's PackageUtils (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.util;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class PackageUtils {
    public static boolean hasComponent(android.content.Context a0, String a1, String a2) {
        return false;
    }
}
