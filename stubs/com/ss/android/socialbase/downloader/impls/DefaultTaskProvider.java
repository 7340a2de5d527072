// Stand-in for the download library's DefaultTaskProvider (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.impls;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class DefaultTaskProvider extends com.ss.android.socialbase.downloader.downloader.TaskProvider {
}
