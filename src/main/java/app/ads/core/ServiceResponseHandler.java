/*
 * Adapts an HttpResult into a typed result. A 2xx status hands the response to the shared
 * successHandler and returns that same handler cast to T. Any other status builds an ErrorDetail
 * from the message, status code and a header value. When the response has a body, it is parsed for
 * error details, and then the error is thrown. Every throwable leaving adapt is rethrown as is,
 * without wrapping.
 */
package app.ads.core;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class ServiceResponseHandler<T> extends AltRequestBody<T> {

    /**
     * The same handler instance is filled and returned on every successful call, so results from
     * successive responses share one object.
     */
    public ImageResult successHandler;

    public ServiceResponseHandler(ImageResult successHandler) {
        this.successHandler = successHandler;
    }

    @Override
    public T adapt(HttpResult response) {
        try {
            int statusCode = response.getStatusCode();

            // The success range is 200 to 299 inclusive; 1xx and 3xx codes take the error path.
            if (statusCode >= 200 && statusCode < 300) {
                successHandler.parseResponse(response);
                return (T) successHandler;
            } else {
                String msg = response.getMessage();
                ServiceException exception = new ErrorDetail(msg);
                exception.statusCode = statusCode;
                // The header value is only a first guess; a request id parsed from the body
                // replaces it.
                exception.requestId = response.getHeader(StringDecoder.decode(""));

                InputStream errorStream = response.getStream();
                if (errorStream != null) {
                    PaymentParams status = new PaymentParams();
                    try {
                        // Only fields the body actually supplied overwrite the defaults, so a
                        // partial body keeps the header request id and leaves the other values
                        // unset.
                        MiscUtils.parseStatusInfo(errorStream, status);
                        if (status.primary != null) {
                            exception.errorCode = status.primary;
                        }
                        if (status.secondary != null) {
                            exception.errorMessage = status.secondary;
                        }
                        if (status.quaternary != null) {
                            exception.requestId = status.quaternary;
                        }
                        if (status.tertiary != null) {
                            exception.serviceName = status.tertiary;
                        }
                    } catch (XmlPullParserException e) {
                        // A malformed body or a read failure replaces the service error with an
                        // ErrorCodeException, so the HTTP status is not reported in that case.
                        throw new ErrorCodeException(ErrorCode.XML_PARSE_ERROR.code, e);
                    } catch (IOException e) {
                        throw new ErrorCodeException(ErrorCode.IO_ERROR.code, e);
                    }
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            // The helper never returns normally; its return type only lets this line be a throw
            // statement, so the compiler accepts adapt without a throws clause for checked types.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
