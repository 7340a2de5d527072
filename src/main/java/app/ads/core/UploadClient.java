package app.ads.core;

/** Upload service facade; host is the upload server's address (hidden in this build, so uploads fail). */
public class UploadClient extends RequestExecutor {
    public final String host;

    public UploadClient() {
        this(StringDecoder.decode(""));
    }

    public UploadClient(String host) {
        super(host);
        this.host = host;
    }

    public static class SingletonHolder {
        public static final UploadClient instance = UploadClientProvider.Holder.INSTANCE.getClient();
    }

    public Uploader getUploader() {
        return new Uploader(this);
    }
}
