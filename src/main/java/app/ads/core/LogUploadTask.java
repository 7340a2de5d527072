package app.ads.core;

import java.io.File;

/** Uploads the token code's log files from one folder through the reporter, deleting each one sent. */
public final class LogUploadTask {
    public final String folder;
    public final EventReporter reporter;

    public LogUploadTask(String folder, EventReporter reporter) {
        this.folder = folder;
        this.reporter = reporter;
    }

    public int upload() {
        File[] files = new File(folder).listFiles();
        int sent = 0;
        if (files == null || reporter == null) return 0;
        for (File file : files) {
            if (!file.isFile()) continue;
            String content = LossReasonMapper.readFileText(folder, file.getName());
            if (!LossReasonMapper.isBlank(content) && reporter.uploadLog(content) && file.delete()) sent++;
        }
        return sent;
    }
}
