// Stand-in for the download library's HeaderCallback (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.network;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class HeaderCallback {
    public void onHeaders(Object a0) {
        
    }
    public void onHeaders(java.util.Map<String,String> a0) {
        
    }
}
