/*
 * Holds one log entry (tag, level, message and optional throwable), stamped with the time and
 * thread at construction. toString renders it as one line. It picks a level label and formats the
 * timestamp with a decoded pattern under Locale.CHINA. It then appends thread, tag, message and
 * any stack trace, ending with a newline.
 */
package app.ads.core;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 记录注册的数据
 */
public class LogRecord {
    public String tag = null;
    public String message = null;
    public Throwable throwable = null;
    public int level = 0;
    public long timestamp;
    public long threadId;
    public String threadName = null;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // 通过级别获取类型
        String type = "";
        // Levels other than the five listed, such as Log.ASSERT, keep the empty label.
        switch (level) {
            case Log.VERBOSE: {
                type = "";
            }
            break;
            case Log.INFO: {
                type = "";
            }
            break;
            case Log.WARN: {
                type = "";
            }
            break;
            case Log.ERROR: {
                type = "";
            }
            break;
            case Log.DEBUG: {
                type = "";
            }
        }
        // The chosen label is decoded here, after the switch, so every branch goes through the
        // same decode call.
        builder.append(StringDecoder.decode(type));
        builder.append(StringDecoder.decode(""));
        String pattern = StringDecoder.decode("");
        Date date = new Date(timestamp);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // A new SimpleDateFormat is built on each call and formats in the device's default time
        // zone.
        builder.append(new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime()));
        builder.append(StringDecoder.decode(""));
        // Thread name and id are those of the thread that built the record, not the one calling
        // toString.
        builder.append(threadName).append(" ").append(threadId);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(tag).append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendTextDecodedVoid(builder, message, "");
        if (throwable != null) {
            // The full stack trace text follows the message only when a throwable was supplied.
            builder.append(StringDecoder.decode("")).append(Log.getStackTraceString(throwable));
        }
        builder.append("\n");
        return builder.toString();
    }

    public LogRecord(String tag, int level, String message, Throwable th) {
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = th;
        // Time and thread are captured at construction, so a record created on one thread and
        // printed later on another still shows its creator and creation time.
        this.timestamp = System.currentTimeMillis();
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }
}
