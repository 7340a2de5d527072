// Stand-in for the file downloader's task listener: told on the main thread when a task completes (c) or fails (a).
package com.kwad.framework.filedownloader;

public class m {
    public void c(a task) {
    }

    public void a(a task, Throwable e) {
    }
}
