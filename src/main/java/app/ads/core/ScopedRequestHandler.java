/*
 * Upload client that keeps a ResultSupplier. For file-download requests it supplies a parser that
 * writes the response stream to a file. URL and cache key building are inherited unchanged.
 */
package app.ads.core;

import android.content.Context;

public class ScopedRequestHandler extends UploadClient {

    public ScopedRequestHandler(Context context, RequestConfig requestConfig, ResultSupplier resultSupplier) {
        super(context, requestConfig);

        this.resultSupplier = resultSupplier;
    }

    @Override
    public <T1 extends RequestInfo, T2 extends ImageResult> boolean setupResponseParser(T1 t, T2 t2, RequestTask.Builder<T2> builder) {
        // Returning true tells the caller that the builder's converter is set. For any other
        // request type it returns false and leaves the builder untouched. The result must be a
        // FileDownloadResult here, or the cast throws.
        if (t instanceof FileDownloadRequest) {
            FileDownloadResult result = (FileDownloadResult) t2;
            StreamToFileParser streamToFileParser = new StreamToFileParser<>(result, null);
            streamToFileParser.listener = null;
            builder.converter = streamToFileParser;
            return true;
        }
        return false;
    }

    @Override
    public String buildUrl(RequestInfo requestInfo, boolean flag) {

        return super.buildUrl(requestInfo, flag);
    }

    @Override
    public String buildCacheKey(RequestInfo basicRequest) {

        return super.buildCacheKey(basicRequest);
    }

}
