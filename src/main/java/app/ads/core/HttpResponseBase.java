/*
 * Base response holder whose parseResponse copies the status code, status message and header
 * multimap out of an HttpResult; body is not set there.
 */
package app.ads.core;

import java.util.List;
import java.util.Map;

public abstract class HttpResponseBase {

    public String statusMessage;
    public Map<String, List<String>> headers;
    public int statusCode;
    public String body;

    public void parseResponse(HttpResult response) throws ErrorCodeException {
        statusCode = response.getStatusCode();
        statusMessage = response.getMessage();
        headers = response.response.headers().toMultimap();
    }

}
