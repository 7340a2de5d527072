/*
 * String model loader that turns a string into a Uri and passes loading to a Uri loader for the
 * same data type. toUri maps an empty string to null. It maps a path starting with a slash, or a
 * string without a scheme, to a file Uri, and keeps any other parsed Uri. buildLoadData returns
 * null when there is no Uri or the delegate rejects it. Three nested factories build the loader
 * for InputStream, ParcelFileDescriptor and AssetFileDescriptor data by asking the registry for
 * the matching Uri loader.
 */
package app.ads.core;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

public class UriLoader<Data> implements ModelLoader<String, Data> {
    public final ModelLoader<Uri, Data> uriLoader;

    public UriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    /**
     * Accepts every string; rejection happens later, in buildLoadData.
     */
    @Override
    public boolean handles(@NonNull String model) {
        return true;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        Uri uri = toUri(model);
        return uri != null && uriLoader.handles(uri) ? uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    /**
     * Returns null only for null or empty input.
     */
    @Nullable
    private Uri toUri(String model) {
        if (TextUtils.isEmpty(model)) {
            return null;
        }

        // Absolute paths are treated as files.
        if (model.charAt(0) == '/') {
            return Uri.fromFile(new File(model));
        }

        Uri uri = Uri.parse(model);
        String scheme = uri.getScheme();
        // A string with no scheme, such as the relative path images/a.gif, is read as a file path.
        if (scheme == null) {
            uri = Uri.fromFile(new File(model));
        }
        return uri;
    }

    public static class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull ModelLoaderRegistry registry) {
            return new UriLoader<InputStream>(registry.build(Uri.class, InputStream.class));
        }
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @NonNull
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(@NonNull ModelLoaderRegistry registry) {
            return new UriLoader<ParcelFileDescriptor>(registry.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {

        @Override
        public ModelLoader<String, AssetFileDescriptor> build(@NonNull ModelLoaderRegistry registry) {
            return new UriLoader<>(registry.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
