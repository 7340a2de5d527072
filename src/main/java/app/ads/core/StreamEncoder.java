/*
 * Copies an InputStream into a file through a 65536-byte buffer borrowed from the ItemCache. It
 * returns true only when every byte was written and the stream was closed without an IOException.
 */
package app.ads.core;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder {
    public static final String TAG = StringDecoder.decode("");

  public final ItemCache arrayPool;

  public StreamEncoder(ItemCache arrayPool) {
    this.arrayPool = arrayPool;
  }

  @Override
  public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
    // data must be an InputStream; any other type fails this cast with a ClassCastException.
    InputStream stream = (InputStream) data;
    byte[] buffer = arrayPool.get(65536, byte[].class);
    boolean success = false;
    OutputStream os = null;
    try {
      os = new FileOutputStream(file);
      int read;
      while ((read = stream.read(buffer)) != -1) {
        os.write(buffer, 0 /*offset*/, read);
      }
      // Closing inside try lets a failed flush or close mark the copy as failed; the second close
      // in finally is then a no-op.
      os.close();
      success = true;
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringDecoder.decode(""), e);
      }
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // Do nothing.
        }
      }
      // Returned on both success and failure, so the pooled buffer goes back to the cache on every
      // path.
      arrayPool.put(buffer);
    }
    return success;
  }
}
