/*
 * Loads data from models whose string form starts with DATA_URI_PREFIX, using a pluggable
 * DataDecoder. buildLoadData pairs a ModelSource built from the model with a DataUriFetcher that
 * holds the model's string. The fetcher decodes when loadData is called and reports either the
 * result or the parse error through the callback. StreamFactory supplies a decoder that checks the
 * prefix, splits at the first comma, checks the header's suffix and Base64-decodes the rest into
 * an in-memory stream.
 */
package app.ads.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A base {@link ModelLoader} that retrieves an {@link InputStream} from a data Uri.
 */
public final class DataUriLoader<Model, Data> implements ModelLoader<Model, Data> {
    public interface DataDecoder<Data> {
        Data decode(String dataUriAsString);
    }

    /**
     * handles() uses this prefix in a case-sensitive startsWith test.
     */
    public static final String DATA_URI_PREFIX = StringDecoder.decode("");

    static {
        StringDecoder.decode("");
    }

    public final DataDecoder<Data> dataDecoder;

    public DataUriLoader(DataDecoder<Data> dataDecoder) {
        this.dataDecoder = dataDecoder;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                              @NonNull Options options) {
        // Width, height and options play no part; ModelSource is given only the model.
        return new LoadData<>(new ModelSource(model), new DataUriFetcher<>(
                model.toString(), dataDecoder));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return model.toString().startsWith(DATA_URI_PREFIX);
    }

    /**
     * A factory that parses a data Uri into an {@link InputStream}.
     */
    public static final class StreamFactory<Model> implements Converter2<Model, InputStream> {
        /**
         * Every failure in this decoder is an IllegalArgumentException, which
         * DataUriFetcher.loadData turns into onLoadFailed.
         */
        public final DataDecoder<InputStream> decoder =
                new DataDecoder<InputStream>() {
                    @Override
                    public InputStream decode(String dataUriAsString) {
                        if (!dataUriAsString.startsWith(StringDecoder.decode(""))) {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }

                        // Only the first comma separates the header from the payload; any later
                        // commas stay in the payload.
                        int commaIndex = dataUriAsString.indexOf(',');
                        if (commaIndex == -1) {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }

                        String dataInfo = dataUriAsString.substring(0, commaIndex);
                        if (!dataInfo.endsWith(StringDecoder.decode(""))) {
                            throw new IllegalArgumentException(StringDecoder.decode(""));
                        }

                        String dataString = dataUriAsString.substring(commaIndex + 1);
                        // Android's Base64.decode throws IllegalArgumentException on bad input, so
                        // it also reaches onLoadFailed.
                        byte[] data = Base64.decode(dataString, Base64.DEFAULT);
                        return new ByteArrayInputStream(data);
                    }
                };

        @NonNull
        @Override
        public ModelLoader<Model, InputStream> transform(
                @NonNull ModelLoaderRegistry modelLoaderRegistry) {
            return new DataUriLoader<>(decoder);
        }
    }

    /**
     * The decoded result is kept in data so that cleanup can close it later.
     */
    public static final class DataUriFetcher<Data> implements DataFetcher2<Data> {
        public final String uri;
        public final DataDecoder<Data> reader;
        public Data data;

        public DataUriFetcher(String uri, DataDecoder<Data> reader) {
            this.uri = uri;
            this.reader = reader;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            try {
                data = reader.decode(uri);
                // Only IllegalArgumentException is caught; any other exception from the decoder
                // propagates to the caller of loadData.
                callback.onDataReady(data);
            } catch (IllegalArgumentException e) {
                callback.onLoadFailed(e);
            }
        }

        /**
         * Treats the decoded data as an InputStream and closes it; an IOException from close is
         * swallowed.
         */
        @Override
        public void cleanup() {
            try {
                if (reader == null) {
                    throw null;
                }
                ((InputStream) data).close();
            } catch (IOException e) {
                // Ignored.
            }
        }

        /**
         * Decoding runs synchronously inside loadData, so there is nothing in progress to
         * interrupt.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            // Always reports InputStream, whatever Data is.
            if (reader == null) {
                throw null;
            }
            return (Class<Data>) InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // The bytes come from the model string itself, so the source is reported as local.
            return DataSource.LOCAL;
        }
    }
}
