/*
 * Immutable holder that pairs a decoder with the data it handles and the options for that load.
 */
package app.ads.core;

public class DataRecord<DataType> implements CacheStore.Releasable {
    public final Decoder<DataType> decoder;
    public final DataType data;
    public final Options options;

    public DataRecord(Decoder<DataType> decoder, DataType data, Options options) {
        this.decoder = decoder;
        this.data = data;
        this.options = options;
    }
}
