// Stand-in for the ad download layer's message handler (ad SDK download library, not on Maven Central), written
// from its callers: a Handler on the given looper that hands each message to its listener, held weakly so the
// handler does not keep the listener alive.
package com.ss.android.downloadlib.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DownloadMessageHandler extends Handler {
    public interface MessageListener {
        void onMessage(Message message);
    }

    private final WeakReference<MessageListener> listener;

    public DownloadMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener l = listener.get();
        if (l != null) {
            l.onMessage(msg);
        }
    }
}
