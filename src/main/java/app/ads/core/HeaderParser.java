package app.ads.core;

import java.io.IOException;
import java.io.InputStream;

/** Reads an image's type and EXIF orientation from the start of its stream. */
public interface HeaderParser {
    ImageKind readType(InputStream is) throws IOException;

    int readOrientation(InputStream is, BytePool byteArrayPool) throws IOException;

    enum ImageKind { GIF, JPEG, PNG, WEBP, NONE }
}
