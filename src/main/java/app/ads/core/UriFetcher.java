/*
 * Base fetcher for a content Uri. loadData opens the resource through the subclass's loadResource,
 * keeps it in data and hands it to the callback; cleanup later releases it through the subclass's
 * close. The data source is reported as DataSource.LOCAL.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class UriFetcher<T> implements DataFetcher2<T> {
    public static final String TAG = StringDecoder.decode("");
    public final Uri uri;
    public final ContentResolver contentResolver;
    public T data;

    public UriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataFetcher2.DataCallback<? super T> callback) {
        try {
            // Stored before onDataReady so cleanup can close it afterwards; only
            // FileNotFoundException is turned into onLoadFailed, and other exceptions propagate to
            // the caller.
            T current = loadResource(uri, contentResolver);
            this.data = current;
            callback.onDataReady(current);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringDecoder.decode(""), e);
            }

            callback.onLoadFailed(e);
        }

    }

    @Override
    public void cleanup() {
        // A failed load never assigns data, so cleanup closes only a resource that was delivered,
        // and an IOException from close is swallowed so cleanup does not throw.
        T local = this.data;
        if (local != null) {
            try {
                this.close(local);
            } catch (IOException ignored) {
            }
        }

    }

    @Override
    public void cancel() {
    }

    @Override
    @NonNull
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    public abstract void close(T resource) throws IOException;

    public abstract T loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;
}
