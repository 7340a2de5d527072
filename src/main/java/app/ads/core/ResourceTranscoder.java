/*
 * Converts a Resource of one type into a Resource of another under the given options.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
