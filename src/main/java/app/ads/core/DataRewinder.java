package app.ads.core;

/** Gives a decoder the same data again, from its start. */
public interface DataRewinder<T> {
    T get();

    void recycle();

    default T rewindAndGet() {
        return get();
    }

    interface Factory<T> {
        DataRewinder<T> build(T data);

        Class<T> getResourceClass();
    }
}
