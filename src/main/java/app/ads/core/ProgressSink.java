package app.ads.core;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

// Reports how much data has been written to a sink
public class ProgressSink extends ForwardingSink {
  public ProgressListener listener = null;

  public long bytesWritten = 0;
  public long totalBytes = 0;

  public long lastNotifiedBytes = 0;

  public ProgressSink(Sink s, long t, ProgressListener l) {
    super(s); totalBytes = t; listener = l;
  }

  @Override
  public void write(Buffer source, long byteCount) throws IOException {
    super.write(source, byteCount);

    reportProgress(byteCount);
  }

  public void reportProgress(long bytes) {
    bytesWritten += bytes;

    if (listener != null) {
      boolean report = false;

      long amount = bytesWritten - lastNotifiedBytes;

      if (amount > 50 * 1024 || amount * 10 > totalBytes) {
        report = true; // Over 50K or 10% of total
      } else if (bytesWritten == totalBytes) {
        report = true;
      }

      if (report) {
        lastNotifiedBytes = bytesWritten;

        listener.onProgress(lastNotifiedBytes, totalBytes);
      }
    }
  }
}
