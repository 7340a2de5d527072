/*
 * Tries a list of decode paths in order for one data, resource and transcode class combination and
 * returns the first non-null resource. Each path's LoadException is collected in a pooled list,
 * and when none succeeds they are thrown together as one LoadException.
 */
package app.ads.core;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadPath<Data, ResourceType, Transcode> {
    public final String failureMessage;
    public final Pools.Pool<List<Throwable>> listPool;
    public final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;

    public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass, List<DecodePath<Data, ResourceType, Transcode>> decodePaths, Pools.Pool<List<Throwable>> listPool) {
        this.listPool = listPool;
        // An empty list is rejected here, so load always tries at least one path.
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else {
            this.decodePaths = decodePaths;
            // The message is built once from the three class names and reused for every failed
            // load.
            this.failureMessage = StringDecoder.decode("") + dataClass.getSimpleName() + StringDecoder.decode("") + resourceClass.getSimpleName() + StringDecoder.decode("") + transcodeClass.getSimpleName() + StringDecoder.decode("");
        }
    }

    public Resource<Transcode> load(DataRewinder<Data> rewinder, @NonNull Options options, int width, int height, DecodePath.DecodeCallback<ResourceType> decodeCallback) throws LoadException {
        // Borrowed from the pool and given back in finally, so the list must not escape this call;
        // hence the copy made when throwing.
        List<Throwable> throwables = this.listPool.acquire();
        AdUtils.requireNotNull(throwables);

        try {
            Resource<Transcode> result = null;
            int i = 0;

            for (int size = this.decodePaths.size(); i < size; ++i) {
                DecodePath<Data, ResourceType, Transcode> path = (DecodePath) this.decodePaths.get(i);

                try {
                    // A LoadException from one path is recorded and the next path is tried. With
                    // three paths where the first throws, the second returns null and the third
                    // throws, the final exception carries two causes.
                    result = path.decodeResource(rewinder, width, height, options, decodeCallback);
                } catch (LoadException e) {
                    throwables.add(e);
                }

                if (result != null) {
                    break;
                }
            }

            if (result == null) {
                // Copied because the pooled list is released in finally and may then be reused.
                throw new LoadException(this.failureMessage, new ArrayList(throwables));
            } else {
                return result;
            }
        } finally {
            this.listPool.release(throwables);
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + Arrays.toString(this.decodePaths.toArray()) + "}";
    }
}
