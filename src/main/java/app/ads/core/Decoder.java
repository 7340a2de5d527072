package app.ads.core;

import java.io.File;

/** Writes data to a file (the disk cache's encoder). */
public interface Decoder<T> {
    boolean encode(T data, File file, Options options);

    default boolean write(T data, File file, Options options) {
        return encode(data, file, options);
    }
}
