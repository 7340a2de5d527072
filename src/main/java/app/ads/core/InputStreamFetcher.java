/*
 * Wraps an InputStream in a RecyclableStream backed by an ItemCache and marks it when built, so
 * rewind can send the same stream back to its start for another read, and cleanup releases the
 * wrapper. The nested Factory builds such fetchers for the Rewinder.Factory contract by casting
 * the raw data to InputStream.
 */
package app.ads.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamFetcher implements Rewinder {
  public final RecyclableStream stream;

  public InputStreamFetcher(InputStream stream, ItemCache byteArrayPool) {
    this.stream = new RecyclableStream(stream, byteArrayPool);
    // The mark limit is 5 × 1024 × 1024 = 5,242,880 bytes; under the InputStream contract, reset
    // may fail once more than that has been read since the mark.
    this.stream.mark(5 * 1024 * 1024);
  }

  @NonNull
  @Override
  public Object rewind() throws IOException {
    stream.reset();
    return stream;
  }

  @Override
  public void cleanup() {
    stream.release();
  }

  public static final class Factory implements Rewinder.Factory {
    public final ItemCache byteArrayPool;

    public Factory(ItemCache byteArrayPool) {
      this.byteArrayPool = byteArrayPool;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @NonNull
    @Override
    public Rewinder create(Object data) {
      InputStream stream = (InputStream) data;
      return new InputStreamFetcher(stream, byteArrayPool);
    }
  }
}
