package app.ads.core;

/** An error answered by the storage service: HTTP status plus the service's code, message, request id and name. */
public class ServiceException extends RuntimeException {
    public int statusCode;
    public String requestId;
    public String errorCode;
    public String errorMessage;
    public String serviceName;

    public ServiceException(String message) {
        super(message);
    }
}
