// Stand-in for the download library's e (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.constants;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class e {
}
