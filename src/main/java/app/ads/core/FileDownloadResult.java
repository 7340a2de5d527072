package app.ads.core;

/** The result of a FileDownloadRequest. */
public class FileDownloadResult extends ImageResult {
}
