/*
 * Measures how fast an IP accepts TCP connections on port 80. probeIp starts a ProbeThread with
 * its own Selector, opens a fixed number of non-blocking connects through startConnect, sleeps for
 * the timeout plus a fifth of it, then stops and joins the thread and reads each ProbeRequest's
 * start and end times. The probe thread registers pending channels for connect readiness and
 * stamps endTime when finishConnect succeeds, while the main-looper handler closes each channel
 * once its time is up. Results come back as a DirectIpEntry with a success flag and the average
 * latency.
 */
package com.kwad.sdk.ip.direct;

import app.ads.core.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.HandlerUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;

public final class IpProber {
    /**
     * Main-looper handler, used only to post the delayed channel closes.
     */
    public static Handler mainHandler;
    public static int port;
    public static int probePort;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    // Opens several non-blocking TCP connections to the IP and averages their connect times.
    public static DirectIpEntry probeIp(String ip, long timeoutMs) {
        // Example: a 200 ms timeout gives 40 ms here, so the caller waits 240 ms and each channel
        // is closed after 240 ms.
        long singleTimeout = timeoutMs / 5L;
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + ip);
        DirectIpEntry entry = new DirectIpEntry(ip);
        ProbeThread thread = null;

        try {
            thread = new ProbeThread();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If the Selector could not be opened, the entry is returned without any probe having run.
        if (thread == null) {
            return entry;
        } else {
            try {
                thread.start();
            } catch (Throwable e) {
                e.printStackTrace();
                return entry;
            }

            LinkedList<ProbeRequest> requests = new LinkedList();
            int count = 0;

            // The attempt count comes from the entry itself, and each attempt uses its own
            // channel.
            for (int retryCount = entry.getRetryCount(); count < retryCount; ++count) {
                ProbeRequest request = new ProbeRequest(ip);
                request.timeoutMs = timeoutMs + singleTimeout;
                requests.add(request);

                try {
                    thread.startConnect(request);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            try {
                // Connects that finish after this wait are not counted; their endTime stays zero.
                Thread.sleep(timeoutMs + singleTimeout);
            } catch (Throwable e) {
                e.printStackTrace();
                return entry;
            }

            try {
                thread.shutdown();
                // Joining makes sure the probe thread has finished writing endTime and error
                // before they are read below.
                thread.join();
            } catch (Throwable e) {
                e.printStackTrace();
                return entry;
            }

            // The entry only counts as successful if every attempt connected.
            boolean probeResult = true;
            float totalLatency = 0.0F;

            for (ProbeRequest request : requests) {
                request.recordResult();
                probeResult &= request.success;
                entry.setSuccess(probeResult);
                // A failed attempt adds zero latency but still counts in the divisor.
                totalLatency += request.latencyMs;
            }

            Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + totalLatency + StringDecoder.decode("") + requests.size());
            // Example: attempts of 30 and 50 ms give a score of 40; with zero attempts the
            // division is 0/0 and gives NaN.
            entry.setScore(totalLatency / (float) requests.size());
            return entry;
        }
    }

    static {
        // Both ports are fixed at 80, and the handler is created on the main looper when the class
        // loads.
        port = probePort = 80;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static final class ProbeRequest {
        public boolean success;
        public float latencyMs;
        public Throwable error;
        public InetSocketAddress address;
        public long startTime;
        public long endTime;
        public long timeoutMs;
        public SocketChannel channel;
        public boolean recorded;

        public ProbeRequest(String ip) {
            this.endTime = 0L;
            this.recorded = false;

            try {
                // A failed address parse is kept in error; the address stays null, so the later
                // connect fails and that error replaces this one.
                this.address = new InetSocketAddress(InetAddress.getByName(ip), port);
            } catch (Throwable e) {
                this.error = e;
            }

        }

        public void recordResult() {
            String msg;
            // A non-zero endTime means the connect finished; times come from elapsedRealtime, so
            // the difference is in milliseconds.
            if (this.endTime != 0L) {
                msg = Long.toString(this.endTime - this.startTime) + StringDecoder.decode("");
                this.latencyMs = this.endTime - this.startTime;
                this.success = true;
            } else {
                msg = this.error != null ? this.error.toString() : StringDecoder.decode("");
                this.success = false;
            }

            Logger.d(StringDecoder.decode(""), "" + this.address + StringDecoder.decode("") + msg);
            this.recorded = true;
        }
    }

    public static final class ProbeThread extends Thread {
        /**
         * Requests handed from the caller's thread to the selector thread, guarded by its own
         * lock, because registration is done by the selector thread.
         */
        public LinkedList pendingRequests = new LinkedList();
        public Selector selector;
        /**
         * Volatile so the flag set by shutdown on the caller's thread is seen by run.
         */
        public volatile boolean stopRequested = false;

        public ProbeThread() throws IOException {
            this.selector = Selector.open();
            this.setName(StringDecoder.decode(""));
        }

        public void startConnect(final ProbeRequest request) {
            SocketChannel channel = null;

            boolean connected;
            try {
                channel = SocketChannel.open();
                channel.configureBlocking(false);
                // A true result means the connect finished at once; the request then gets endTime
                // equal to startTime, a latency of 0 and success.
                connected = channel.connect(request.address);
                request.channel = channel;
                request.startTime = SystemClock.elapsedRealtime();
                if (connected) {
                    request.endTime = request.startTime;
                    HandlerUtils.closeQuietly(channel);
                    return;
                }

                synchronized (this.pendingRequests) {
                    this.pendingRequests.add(request);
                }

                Selector selector = this.selector;
                if (selector != null) {
                    try {
                        // Wakes a blocked select so run reaches registerPending and picks the new
                        // request up.
                        this.selector.wakeup();
                    } catch (Throwable ignored) {
                    }
                }
            } catch (Throwable e) {
                HandlerUtils.closeQuietly(channel);
                request.error = e;
            } finally {
                // Make sure the channel gets closed once the probe time is over.
                try {
                    final SocketChannel finalChannel = channel;
                    // Posted for every request, including ones that connected at once or failed,
                    // with a delay equal to the caller's total wait.
                    IpProber.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HandlerUtils.closeQuietly(finalChannel);
                        }
                    }, request.timeoutMs);
                } catch (Throwable ignored) {
                }

            }

        }

        @Override
        public void run() {
            while (true) {
                try {
                    // Blocks until a connect becomes ready or wakeup is called by startConnect or
                    // shutdown.
                    int keys = this.selector.select();
                    if (keys > 0) {
                        this.processSelectedKeys();
                    }

                    // Pending channels are registered before the stop flag is read, so requests
                    // added just before shutdown still get registered.
                    this.registerPending();

                    if (this.stopRequested) {
                        if (this.selector != null) {
                            try {
                                this.selector.close();
                            } catch (IOException ignored) {
                            }
                        }

                        return;
                    }
                } catch (Throwable e) {
                    // Any error is logged and the loop keeps going; only the stop flag ends it.
                    e.printStackTrace();
                }
            }
        }

        public void shutdown() {
            // The flag is set before wakeup, so the woken select loop sees it and closes the
            // selector.
            this.stopRequested = true;
            Selector selector = this.selector;
            if (selector != null) {
                try {
                    this.selector.wakeup();
                } catch (Throwable ignored) {
                }
            }

        }

        private void processSelectedKeys() {
            Iterator<SelectionKey> keyIterator = this.selector.selectedKeys().iterator();

            while (keyIterator.hasNext()) {
                SelectionKey key = keyIterator.next();
                // Removing the key from the selected set keeps it from being handled again on the
                // next select.
                keyIterator.remove();
                ProbeRequest request = (ProbeRequest) key.attachment();
                SocketChannel channel = (SocketChannel) key.channel();

                try {
                    // If finishConnect returns false the key stays registered and the request
                    // waits for another round.
                    if (channel.finishConnect()) {
                        key.cancel();
                        request.endTime = SystemClock.elapsedRealtime();
                        channel.close();
                    }
                } catch (Throwable e) {
                    HandlerUtils.closeQuietly(channel);
                    request.error = e;
                }
            }

        }

        private void registerPending() throws IOException {
            synchronized (this.pendingRequests) {
                // Each request is attached to its key so processSelectedKeys can stamp the right
                // request.
                while (this.pendingRequests.size() > 0) {
                    ProbeRequest request = (ProbeRequest) this.pendingRequests.removeFirst();

                    try {
                        // 8 is SelectionKey.OP_CONNECT
                        request.channel.register(this.selector, 8, request);
                    } catch (Throwable e) {
                        // Registration fails, for example, when the delayed close has already
                        // closed the channel; the error is kept and the request counts as failed.
                        request.channel.close();
                        request.error = e;
                    }
                }

            }
        }
    }
}
