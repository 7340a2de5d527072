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

    public ResultSupplier resultSupplier;

    public UploadClient(android.content.Context context, RequestConfig config) {
        this(config.baseUrl);
    }

    /** Sets the converter that reads a request's answer into its result; true once one is set. */
    public <T1 extends RequestInfo, T2 extends ImageResult> boolean setupResponseParser(T1 request, T2 result, RequestTask.Builder<T2> builder) {
        builder.converter = new ServiceResponseHandler<>(result);
        return true;
    }

    /** The address a request is sent to. */
    public String buildUrl(RequestInfo request, boolean flag) {
        return host + request.getRequestName(null);
    }

    /** Tells requests of the same method and address apart from others. */
    public String buildCacheKey(RequestInfo request) {
        return request.getName() + ' ' + buildUrl(request, false);
    }

    public static class SingletonHolder {
        public static final UploadClient instance = UploadClientProvider.Holder.INSTANCE.getClient();
    }

    public Uploader getUploader() {
        return new Uploader(this);
    }
}
