// Stand-in for the file downloader's download task: fetches its URL (following redirects through RedirectUtils)
// into its path on a background thread, then reports to its listener on the main thread. Status: 1 pending,
// 3 running, -3 completed, -1 failed.
package com.kwad.framework.filedownloader;

import android.os.Handler;
import android.os.Looper;

import com.kwad.framework.filedownloader.download.DownloadConnectionFactory;
import com.kwad.framework.filedownloader.redirect.FileDownloadConnection;
import com.kwad.framework.filedownloader.redirect.RedirectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class a {
    private final String url;
    private final File baseDir;
    private Object tag;
    private String path;
    private boolean forceReDownload;
    private m listener;
    private volatile byte status = 0;

    a(String url, File baseDir) {
        this.url = url;
        this.baseDir = baseDir;
    }

    public a e(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public a bc(String path) {
        this.path = path;
        return this;
    }

    public a bb(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public a a(m listener) {
        this.listener = listener;
        return this;
    }

    public byte uO() {
        return status;
    }

    public int start() {
        status = 1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    download();
                    status = -3;
                } catch (Throwable t) {
                    status = -1;
                    error = t;
                }
                deliver(error);
            }
        }).start();
        // The returned id depends on the URL alone, so two tasks for one URL with different paths
        // get the same id here, unlike the file downloader's own tasks, whose id is derived from
        // the URL and the path together.
        return url.hashCode();
    }

    private void download() throws Exception {
        File target = new File(path);
        if (!target.isAbsolute() && baseDir != null) {
            target = new File(baseDir, path);
        }
        if (!forceReDownload && target.isFile()) {
            return;
        }
        status = 3;
        FileDownloadConnection connection = DownloadConnectionFactory.getInstance().createConnection(url);
        connection.execute();
        connection = RedirectUtils.followRedirects(Collections.<String, List<String>>emptyMap(), connection, null);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            File temp = new File(target.getPath() + ".temp");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
        } finally {
            connection.releaseConnection();
        }
    }

    /**
     * The listener gets only a completion or an error call here, unlike the file downloader, whose
     * listener also hears of pending, progress and other steps.
     */
    private void deliver(final Throwable error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.c(a.this);
                } else {
                    listener.a(a.this, error);
                }
            }
        });
    }
}
