/*
 * Extends ImageResult parsing by reading one header into meta.value and the whole body as text
 * into body.
 */
package app.ads.core;

import java.io.IOException;

/** The complete-upload answer: its body and the object's version header. */
public class ResponseResult extends ImageResult {
    public Meta meta = new Meta();

    public static class Meta {
        public String value;
    }

    @Override
    public void parseResponse(HttpResult response) throws ErrorCodeException {
        // Base parsing runs first, and any ErrorCodeException it throws stops before the header
        // and body are read.
        super.parseResponse(response);
        meta.value = response.getHeader(StringDecoder.decode(""));
        try {
            body = response.getBodyString();
        } catch (IOException e) {
            // A failure while reading the body is reported as IO_ERROR.
            throw new ErrorCodeException(ErrorCode.IO_ERROR.code, e);
        }
    }
}
