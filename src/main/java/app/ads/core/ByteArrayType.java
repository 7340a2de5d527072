/*
 * Array type for byte[]: it reports its tag and a count of 1, gives the length of a given array,
 * and allocates byte arrays of a requested length.
 */
package app.ads.core;

public final class ByteArrayType implements ArrayTypeImp<byte[]> {
    public static final String TAG = StringDecoder.decode("");

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int count() {
        return 1;
    }

    @Override
    public int sizeOf(Object array) {
        return ((byte[]) array).length;
    }

    @Override
    public Object newArray(int length) {
        return new byte[length];
    }
}
