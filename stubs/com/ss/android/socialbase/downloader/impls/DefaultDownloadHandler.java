// Stand-in for the download library's DefaultDownloadHandler (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.impls;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DefaultDownloadHandler extends com.ss.android.socialbase.downloader.impls.AbstractDownloadHandler {
}
