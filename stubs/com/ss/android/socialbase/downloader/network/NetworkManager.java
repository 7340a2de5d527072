// Stand-in for the download library's NetworkManager (ad SDK download library, not on Maven Central). gen-stub
package com.ss.android.socialbase.downloader.network;

import android.content.*;
import android.os.*;
import java.util.*;
import org.json.*;

public class NetworkManager {
    public static com.ss.android.socialbase.downloader.network.NetworkType getInstance() {
        return null;
    }
}
