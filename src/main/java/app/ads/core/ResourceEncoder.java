/*
 * Encoder for decoded Resources that also names the EncodeStrategy that applies under the given
 * options.
 */
package app.ads.core;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Decoder<Resource<T>> {
    EncodeStrategy getEncodeStrategy(Options options);
}
