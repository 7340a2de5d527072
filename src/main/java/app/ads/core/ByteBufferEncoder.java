/*
 * Writes a ByteBuffer to a file and reports success as a boolean instead of throwing.
 */
package app.ads.core;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferEncoder implements Decoder<ByteBuffer> {
  public static final String TAG = StringDecoder.decode("");

  @Override
  public boolean encode(@NonNull ByteBuffer data, @NonNull File file, @NonNull Options options) {
    try {
      // An IOException from the write is swallowed and yields false; it is logged only when debug
      // logging is enabled for TAG.
      ByteBufferUtils.writeToFile(data, file);
      return true;
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, StringDecoder.decode(""), e);
      }
    }
    return false;
  }
}
