// Stand-in for the download library's AbsDownloadListener (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.depend;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class AbsDownloadListener {
}
