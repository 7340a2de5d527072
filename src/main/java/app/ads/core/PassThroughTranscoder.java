/*
 * Transcodes a resource to the same type by returning the given resource object unchanged and
 * ignoring the options; one shared instance is exposed as INSTANCE.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassThroughTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final PassThroughTranscoder<?> INSTANCE = new PassThroughTranscoder<>();

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
