/*
 * Buffers request-logging lines and writes them to a LogWriter only when a request fails or gets
 * an unsuccessful response; otherwise the buffer is discarded. onData looks up the writer and
 * queues each line. onFailure and onResponse then either clear the queue or flush it followed by
 * the final message. Access to pending is guarded by locking the list itself.
 */
package app.ads.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 使用的缓冲区来延迟写入.
 */
public class BufferedLogCallback implements RequestLoggingInterceptor.Callback {
    public boolean track;
    public String tag;
    public LogWriter sink;
    public List<String> pending; // 缓冲区列表
    /**
     * When debug is true, every data line and response message is also echoed through Logs.info.
     */
    public BufferedLogCallback(boolean debug) {
        this.tag = StringDecoder.decode("");
        this.track = debug;
        this.pending = new ArrayList<String>(10);
    }
    //输出等待日志字符
    public final synchronized void flushPending() {
        synchronized (pending) {
            // Lines are written in arrival order and cleared only after being written, so with no
            // sink they stay queued.
            if (sink != null && pending.size() > 0) {
                for (String e : pending) {
                    sink.println(Log.INFO, tag, e, null);
                }
                pending.clear();
            }
        }
    }
    @Override
    public void onFailure(Exception e, String message) {
        Logs.info(tag, message);
        // With no sink or no exception, buffered lines are dropped. Only a real failure flushes
        // them, then writes the message with the exception.
        if ((sink == null || e == null)) {
            synchronized (pending) {
                pending.clear();
            }
        } else {
            flushPending();
            sink.println(Log.INFO, tag, message, e);
        }
    }
    @Override
    public void onData(String line) {
        if (track) {
            Logs.info(tag, line);
        }
        // The sink is looked up again for every line, so the latest lookup decides where later
        // flushes go. If none is found, the line is not queued.
        this.sink = Logs.findLogger(LogWriter.class);
        if (sink != null) {
            // 存在日志记录
            synchronized (pending) {
                pending.add(line);
            }
        }
    }
    @Override
    public void onResponse(Response response, String message) {
        if (track) {
            Logs.info(tag, message);
        }
        // 输出响应失败未调用内容
        if ((sink == null || response == null || response.isSuccessful())) {
            synchronized (pending) {
                pending.clear();
            }
        } else {
            flushPending();
            sink.println(Log.INFO, tag, message, null);
        }
    }
}
