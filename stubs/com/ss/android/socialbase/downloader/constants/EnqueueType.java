// Stand-in for the download library's EnqueueType (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.constants;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class EnqueueType {
    public static int ENQUEUE_NONE;
}
