/*
 * Request aimed at one bucket and key: the key becomes the request name with a leading slash, and
 * start rejects a null key with INVALID_ARGUMENT.
 */
package app.ads.core;

/** A request on one object (bucket, key) of the storage service. */
public abstract class BaseRequest extends RequestInfo {
    public String bucket;
    public String requestPath;

    public BaseRequest(String bucket, String key) {
        this.bucket = bucket;
        this.requestPath = key;
    }

    @Override
    public String getRequestName(RequestConfig config) {
        // For example, key a/b gives /a/b, /a/b stays as it is, and null stays null.
        return requestPath == null || requestPath.startsWith("/") ? requestPath : "/" + requestPath;
    }

    @Override
    public void start() throws ErrorCodeException {
        if (requestPath == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_ARGUMENT.code, StringDecoder.decode(""));
        }
    }
}
