// Stand-in for the download library's NetworkType (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.network;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class NetworkType {
    public String name() {
        return null;
    }
    public static com.ss.android.socialbase.downloader.network.NetworkType getNetworkType() {
        return null;
    }
}
