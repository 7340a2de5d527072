/*
 * Opens a named app asset through the subclass's open and close hooks and passes the result to
 * Glide-style data callbacks. loadData calls open right away and reports either the data or the
 * IOException to the callback. The opened value stays in a field until cleanup hands it to close.
 * Subclasses decide only how a resource of type T is opened and closed.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

public abstract class AssetLoader<T> implements DataFetcher2<T> {
    public static final String TAG = StringDecoder.decode("");
    public final AssetManager assets;
    public final String assetPath;
    /**
     * Set only when open succeeds, and read by cleanup. It stays null if loadData never ran or
     * open threw first.
     */
    public T data;

    public abstract T open(AssetManager assetManager, String str) throws IOException;

    public abstract void close(T t) throws IOException;

    public AssetLoader(AssetManager assetManager, String str) {
        this.assets = assetManager;
        this.assetPath = str;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher2.DataCallback<? super T> dataCallback) {
        try {
            this.data = open(this.assets, this.assetPath);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringDecoder.decode(""), e);
            }
            dataCallback.onLoadFailed(e);
            return;
        }
        dataCallback.onDataReady(this.data);
    }

    @Override
    public void cleanup() {
        T data = this.data;
        // Null means nothing was opened, so there is nothing to close.
        if (data == null) {
            return;
        }
        try {
            close(data);
        } catch (IOException e) {
            // Closing failures are ignored.
        }
    }

    /**
     * Nothing can be interrupted, because open runs synchronously inside loadData.
     */
    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Assets come from the app package through AssetManager, so they are reported as a local
        // source.
        return DataSource.LOCAL;
    }
}
