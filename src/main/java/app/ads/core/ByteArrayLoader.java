/*
 * Adapts an in-memory byte array into a Glide-style model loader. buildLoadData pairs a
 * ModelSource key with a fetcher, and the fetcher passes the bytes through a DataConverter and
 * hands the result straight to the callback. Each of the two factories builds a loader whose
 * converter yields either a ByteBuffer over the array or a ByteArrayInputStream over it, so the
 * same bytes can feed buffer or stream decoders.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    public final DataConverter<Data> converter;

    public ByteArrayLoader(DataConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(byte[] model, int width, int height, Options options) {
        // The same array serves as both the cache key and the data, and width, height and options
        // are ignored.
        return new LoadData<>(new ModelSource(model), new ByteArrayFetcher<>(model, converter));
    }

    @Override
    public boolean handles(byte[] model) {
        // Every array is accepted, including an empty one.
        return true;
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] bytes;
        public final DataConverter<Data> converter;

        public ByteArrayFetcher(byte[] bytes, DataConverter<Data> converter) {
            this.bytes = bytes;
            this.converter = converter;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // The result is delivered on the calling thread before loadData returns, and an
            // exception thrown by the converter propagates to the caller instead of reaching the
            // callback as a failure.
            callback.onDataReady(converter.convert(bytes));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        /**
         * loadData has already finished by the time a cancel could arrive, so there is nothing in
         * flight to stop.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return converter.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as local because the bytes are already in memory and need no fetch.
            return DataSource.LOCAL;
        }
    }

    public static class BufferFactory implements Converter2<byte[], ByteBuffer> {
        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> transform(@NonNull ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new DataConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // ByteBuffer.wrap shares the array rather than copying it, so later writes to
                    // the array show through the buffer.
                    return ByteBuffer.wrap(model);
                }
            });
        }
    }

    public static class StreamFactory implements Converter2<byte[], InputStream> {
        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> transform(@NonNull ModelLoaderRegistry multiFactory) {
            return new ByteArrayLoader<>(new DataConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    // The stream reads directly from the array, so it never fails on I/O and needs
                    // no closing to free resources.
                    return new ByteArrayInputStream(model);
                }
            });
        }
    }

    /**
     * getDataClass must name the type that convert returns, because the fetcher reports it as its
     * data class.
     */
    public interface DataConverter<Data> {
        Class<Data> getDataClass();

        Data convert(byte[] model);
    }
}
