package com.kwad.sdk.api.proxy.app;

// Stand-in for the Kuaishou SDK download service proxy (com.kwad.sdk.api.proxy.app.DownloadService).
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override public IBinder onBind(Intent intent) { return null; }
}
