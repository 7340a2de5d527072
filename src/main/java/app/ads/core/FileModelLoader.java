/*
 * Glide model loader that serves any File as a ByteBuffer. buildLoadData pairs a ByteBufferWrapper
 * key for the file with a fetcher that maps the file through ByteBufferUtils.mapFile. The nested
 * factory hands the registry a new loader on each build. The fetcher reports local data, delivers
 * either the buffer or the IOException through the callback, and has nothing to clean up or
 * cancel.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Loads a {@link File} as a {@link ByteBuffer}.
 */
public class FileModelLoader implements ModelLoader<File, ByteBuffer> {
  static {
    StringDecoder.decode("");
  }

  @Override
  public LoadData<ByteBuffer> buildLoadData(@NonNull File model, int width, int height,
      @NonNull Options options) {
    return new LoadData<>(new ByteBufferWrapper(model), new FileByteBufferFetcher(model));
  }

  @Override
  public boolean handles(@NonNull File model) {
    // Accepts every file; whether it can be read is found out only when the fetcher runs.
    return true;
  }

  public static class FileByteBufferLoaderFactory implements ModelLoaderFactory<File, ByteBuffer> {

    @NonNull @Override
    public ModelLoader<File, ByteBuffer> build(@NonNull ModelLoaderRegistry multiFactory) {
      return new FileModelLoader();
    }

  }

  public static final class FileByteBufferFetcher implements DataFetcher<ByteBuffer> {
    public final File file;

    public FileByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(@NonNull Priority priority,
        @NonNull DataCallback<? super ByteBuffer> callback) {
      ByteBuffer result;
      // An IOException is sent to onLoadFailed and returns early, so onDataReady is reached only
      // after a successful mapping and the callback never gets both.
      try {
        result = ByteBufferUtils.mapFile(file);
      } catch (IOException e) {
        // Logging depends on Log.isLoggable at DEBUG level, but the failure goes to the callback
        // either way.
        if (Log.isLoggable(StringDecoder.decode(""), Log.DEBUG)) {
          Log.d(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(result);
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }
  }
}
