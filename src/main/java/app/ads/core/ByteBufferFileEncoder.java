/*
 * Writes the raw source bytes behind a GIF resource to a cache file and reports success as a
 * boolean. It reaches through the drawable's state and frame loader to the decoder's data buffer
 * and copies that buffer out. The encoder declares the SOURCE encode strategy.
 */
package app.ads.core;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileEncoder implements ResourceEncoderRegistry {
  public static final String TAG = StringDecoder.decode("");

  @Override
  public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
    Resource resource = (Resource) data;
    GifDrawable byteBufferResource = (GifDrawable) resource.get();
    boolean success = false;
    try {
      ByteBuffer byteBuffer = byteBufferResource.state.frameLoader.decoder.getData();
      // A read-only view is written so the write moves only its own position and cannot disturb
      // the position of the buffer the decoder still holds.
      ByteBufferUtils.writeToFile(byteBuffer.asReadOnlyBuffer(), file);
      success = true;
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, StringDecoder.decode(""), e);
      }
    }
    return success;
  }

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
    return EncodeStrategy.SOURCE;
  }
}
