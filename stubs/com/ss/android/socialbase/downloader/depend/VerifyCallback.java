// Stand-in for the download library's VerifyCallback (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class VerifyCallback {
    public void onSuccess() {
        
    }
    public void onFailed(com.ss.android.socialbase.downloader.exception.BaseException a0) {
        
    }
}
