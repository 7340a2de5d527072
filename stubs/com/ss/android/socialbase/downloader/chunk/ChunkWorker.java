// Stand-in for the download library's ChunkWorker (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.chunk;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class ChunkWorker {
    public void updateRange(long a0, long a1) {
        
    }
}
