package app.ads.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** Appends log lines to a file; registered with Logs, it receives the buffered network log of failed calls. */
public class LogWriter implements LogPrinter {
    public final File file;

    public LogWriter(File file) {
        this.file = file;
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        return true;
    }

    @Override
    public synchronized void println(int level, String tag, String msg, Throwable tr) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(level + " " + tag + " " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
