// Stand-in for the download library's IDownloadFileUriProvider (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class IDownloadFileUriProvider {
    public Object getUriForFile(String a0, String a1) {
        return null;
    }
}
