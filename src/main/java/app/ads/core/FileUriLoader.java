/*
 * Model loader that turns a Uri into a File by asking the content resolver for one projected
 * column holding a path. Factory builds the loader, buildLoadData pairs a ModelSource key with a
 * MediaStoreFileFetcher, and the fetcher runs the query in loadData, reporting either a File or a
 * FileNotFoundException. handles chooses the accepted Uris through AdUtils.isMarketUri.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件Uri加载器
 */
public final class FileUriLoader implements ModelLoader<Uri, File> {

    public final Context context;

    public FileUriLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<File> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // Width, height and options are not used; the Uri alone both keys and locates the data.
        return new LoadData<File>(new ModelSource(uri), new MediaStoreFileFetcher(this.context, uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return AdUtils.isMarketUri(uri);
    }

    /**
     * 构建一个工厂对象
     */
    public static final class Factory implements Converter2<Uri, File> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, File> transform(ModelLoaderRegistry multiFactory) {
            return new FileUriLoader(context);
        }
    }

    /**
     * 文件路径获取器
     */
    public static class MediaStoreFileFetcher implements DataFetcher2<File> {
        /**
         * One-column projection; loadData reads that column from the first row only.
         */
        public static final String[] PROJECTION = new String[]{
                StringDecoder.a("")
        };

        public final Context context;
        public final Uri uri;

        public MediaStoreFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super File> dataCallback) {
            // The query runs on the calling thread, and a null cursor is treated like an empty
            // result.
            Cursor cursor = this.context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String filePath = null;
            if (cursor != null) {
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException out of loadData if the
                    // column is missing, but the finally block still closes the cursor.
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a("")));
                    }
                } finally {
                    cursor.close();
                }
            }

            // A null or empty path, from no cursor, no rows or a blank value, is reported as a
            // failure naming the Uri.
            if (TextUtils.isEmpty(filePath)) {
                dataCallback.onLoadFailed(new FileNotFoundException(StringDecoder.a("") + uri));
            } else {
                dataCallback.onDataReady(new File(filePath));
            }
        }

        /**
         * Nothing to release: the cursor is already closed inside loadData.
         */
        @Override
        public void cleanup() {

        }

        /**
         * loadData does all its work in one call, so there is nothing in flight to stop.
         */
        @Override
        public void cancel() {

        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            // Reported as LOCAL because the path comes from the device's own content resolver.
            return DataSource.LOCAL;
        }

        @Override
        @NonNull
        public Class<File> getDataClass() {
            return File.class;
        }
    }
}
