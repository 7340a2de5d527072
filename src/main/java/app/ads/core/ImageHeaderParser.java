/*
 * Extends HeaderParser with an ImageType-based API and adapts it through default methods, so
 * implementations supply only getType and getOrientation.
 */
package app.ads.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser extends HeaderParser {
    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream is, ItemCache byteArrayPool) throws IOException;

    @Override
    default ImageKind readType(InputStream is) throws IOException {
        ImageType type = getType(is);
        // Maps by constant name, so GIF, JPEG, PNG and WEBP must exist in both enums; only UNKNOWN
        // becomes NONE.
        return type == ImageType.UNKNOWN ? ImageKind.NONE : ImageKind.valueOf(type.name());
    }

    @Override
    default int readOrientation(InputStream is, BytePool byteArrayPool) throws IOException {
        // The cast needs the pool to be an ItemCache; any other BytePool throws
        // ClassCastException.
        return getOrientation(is, (ItemCache) byteArrayPool);
    }

    enum ImageType { GIF, JPEG, PNG, WEBP, UNKNOWN }
}
