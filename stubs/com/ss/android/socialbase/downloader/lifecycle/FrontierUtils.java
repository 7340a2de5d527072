// Stand-in for the download library's FrontierUtils (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.lifecycle;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public interface FrontierUtils {
    public static void getInstance() {
        
    }
}
