/*
 * Writes data to a file under the given options, returning a boolean, and names the EncodeStrategy
 * used.
 */
package app.ads.core;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public interface ResourceEncoderRegistry {
    boolean encode(Object data, File file, Options options);

    EncodeStrategy getEncodeStrategy(Options options);
}
