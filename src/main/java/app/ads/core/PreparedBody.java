package app.ads.core;

/** A body that must be put together before it is sent. */
public interface PreparedBody {
    void prepare();
}
