package com.qq.e.comm.pi;

// Stand-in for the GDT SDK service delegate interface (com.qq.e.comm.pi.SVSD).
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public interface SVSD {
    void onCreate();
    int onStartCommand(Intent intent, int flags, int startId);
    IBinder onBind(Intent intent);
    boolean onUnbind(Intent intent);
    void onDestroy();
    void onConfigurationChanged(Configuration newConfig);
    void onLowMemory();
    void onTrimMemory(int level);
    void onRebind(Intent intent);
    void onTaskRemoved(Intent rootIntent);
}
