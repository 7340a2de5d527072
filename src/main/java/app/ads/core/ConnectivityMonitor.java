/*
 * Watches connectivity broadcasts between onStart and onStop and, when the connection comes back,
 * restarts image loads that had not finished. onStart reads the current state and registers the
 * receiver once. Each broadcast updates connected and acts just on a change to online, through the
 * tracker of the ImageLoadManager.NetworkListener given as listener. onStop unregisters the
 * receiver.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class ConnectivityMonitor implements LifecycleObserver {
    public static final String TAG = StringDecoder.decode("");
    public final Context appContext;
    public final LifecycleObserver.Listener listener;
    public boolean connected;
    public boolean registered;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(@NonNull Context context, Intent intent) {
            boolean wasConnected = connected;
            connected = isConnected(context);
            // Repeated broadcasts with the same state are ignored, and a change to offline is only
            // logged.
            if (wasConnected != connected) {
                if (Log.isLoggable(StringDecoder.decode(""), 3)) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + connected);
                }
                // The listener must be an ImageLoadManager.NetworkListener, or this cast throws
                // ClassCastException.
                ImageLoadManager.NetworkListener networkListener = (ImageLoadManager.NetworkListener) listener;
                if (connected) {
                    // Connectivity is back: restart unfinished requests, or queue them while paused.
                    LoadTracker tracker = networkListener.tracker;
                    // Iterates a snapshot rather than tracker.requests itself and skips requests
                    // that are already complete or cleared; each other request is cleared, then
                    // begun at once, or queued in pendingRequests while the tracker is paused.
                    for (LoadRequest request : (ArrayList<LoadRequest>) (ArrayList) CollectionUtils.snapshot(tracker.requests)) {
                        if (!request.isComplete() && !request.isCleared()) {
                            request.clear();
                            if (!tracker.paused) {
                                request.begin();
                                continue;
                            }
                            tracker.pendingRequests.add(request);
                        }
                    }
                }
            }
        }
    };

    public ConnectivityMonitor(@NonNull Context context, @NonNull LifecycleObserver.Listener listener) {
        // Keeps the application context so that the receiver registration does not hold the
        // caller's context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (!registered) {
            // Setting connected before registering makes the first broadcast compare against the
            // real state.
            connected = this.isConnected(appContext);
            IntentFilter filter = new IntentFilter(StringDecoder.decode(""));

            // registered stays false when registration throws SecurityException, so onStop skips
            // unregistering and the next onStart tries again.
            try {
                appContext.registerReceiver(receiver, filter);
                registered = true;
            } catch (SecurityException e) {
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, StringDecoder.decode(""), e);
                }
            }

        }
    }

    @Override
    public void onStop() {
        if (registered) {
            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @SuppressLint("MissingPermission")
    public boolean isConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(StringDecoder.decode(""));
        AppUtils.requireNotNull(connectivityManager);
        ConnectivityManager cm = connectivityManager;
        NetworkInfo networkInfo;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, StringDecoder.decode(""), e);
            }

            // If getActiveNetworkInfo throws, the device is treated as connected, while a null
            // NetworkInfo counts as offline.
            return true;
        }

        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onDestroy() {
    }
}
