package app.ads.core;

/** A body (sent or received) that counts its bytes and reports progress. */
public interface CountingBody {
    void setProgressListener(ProgressListener listener);

    long getBytesWritten();
}
