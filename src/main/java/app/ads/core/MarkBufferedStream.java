package app.ads.core;

import java.io.InputStream;

/** A RecyclableStream made where a parser needs mark/reset on a stream that lacks it. */
public class MarkBufferedStream extends RecyclableStream {
    public MarkBufferedStream(InputStream in, BytePool byteArrayPool) {
        super(in, byteArrayPool);
    }
}
