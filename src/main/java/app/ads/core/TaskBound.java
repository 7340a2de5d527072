package app.ads.core;

/** A body that belongs to one request and can give the checksum of its content. */
public interface TaskBound {
    <T> void attach(RequestTask<T> task);

    String obtainToken() throws java.io.IOException;
}
