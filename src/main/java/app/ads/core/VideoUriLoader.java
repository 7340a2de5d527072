/*
 * Supplies a thumbnail stream fetcher from LocalUriFetcher.createVideoThumbLoader for a URI.
 * handles accepts a URI only when AdUtils.isMarketUri passes and its path segments include one
 * decoded segment. buildLoadData also needs a size that AdUtils accepts and a frame-time option of
 * exactly -1, and otherwise returns null, so this loader declines.
 */
package app.ads.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriLoader(Context context) {
        // Keeps only the application context, so the loader does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        if (AdUtils.isValidSize(width, height)) {
            Long frame = options.getOption(VideoFrameDecoder.FRAME_TIME_KEY);
            if (frame != null && frame == -1L) {
                return new LoadData<>(new ModelSource(uri), LocalUriFetcher.createVideoThumbLoader(context, uri));
            }
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return AdUtils.isMarketUri(uri) && uri.getPathSegments().contains(StringDecoder.decode(""));
    }


    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new VideoUriLoader(context);
        }
    }
}
