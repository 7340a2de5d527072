package app.ads.core;

/** The object-storage client the upload controller sends its requests through. */
public class CosClient extends RequestExecutor {
    public CosClient(String host) {
        super(host);
    }
}
