/*
 * Decoder contract: handles says whether a source can be decoded under the given options, and
 * decode turns the source into a Resource for the requested width and height.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(T source, Options options) throws IOException;

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
