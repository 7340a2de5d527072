/*
 * ImageHeaderParser that never identifies an image type: it returns UNKNOWN for both streams and
 * buffers. It reads orientation only from an InputStream, through the platform ExifInterface,
 * which needs API 27 or later. The array pool argument plays no part in the result.
 */
package app.ads.core;

import android.media.ExifInterface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@RequiresApi(27)
public final class ExifOrientationParser implements ImageHeaderParser {
   @Override
   @NonNull
   public ImageHeaderParser.ImageType getType(@NonNull InputStream stream) {
      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   @Override
   @NonNull
   public ImageHeaderParser.ImageType getType(@NonNull ByteBuffer buffer) {
      return ImageHeaderParser.ImageType.UNKNOWN;
   }

   @Override
   public int getOrientation(@NonNull InputStream stream, @NonNull ItemCache arrayPool) throws IOException {
      // getAttributeInt returns the default 1 when the tag is absent, so only a stored 0 becomes
      // -1 below.
      int orientation = (new ExifInterface(stream)).getAttributeInt(StringCodec.decode(""), 1);
      // An undefined orientation is reported as -1.
      if (orientation == 0) {
         orientation = -1;
      }

      return orientation;
   }
}
