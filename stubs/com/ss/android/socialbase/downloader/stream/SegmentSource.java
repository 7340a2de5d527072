// Stand-in for the download library's SegmentSource (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.stream;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public interface SegmentSource {
}
