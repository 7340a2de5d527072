/*
 * Runs the base parsing, then parses the response stream as XML into a new DeviceInfo4. XML errors
 * and I/O errors are mapped to separate error codes in an ErrorCodeException.
 */
package app.ads.core;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlResourceLoader extends ImageResult {

    public DeviceInfo4 parseResult;

    @Override
    public void parseResponse(HttpResult result) throws ErrorCodeException {
        super.parseResponse(result);
        // Replaced on every parse, so after a failed parse this field holds the new object rather
        // than the earlier result.
        this.parseResult = new DeviceInfo4();

        try {
            MiscUtils.parseDeviceInfo(result.getStream(), parseResult);
        } catch (XmlPullParserException e) {
            throw new ErrorCodeException(ErrorCode.XML_PARSE_ERROR.code, e);
        } catch (IOException e) {
            throw new ErrorCodeException(ErrorCode.IO_ERROR.code, e);
        }
    }

}
