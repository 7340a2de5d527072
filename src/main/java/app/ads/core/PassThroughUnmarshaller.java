/*
 * An ImageResult whose parseResponse only delegates to the inherited parsing.
 */
package app.ads.core;

public final class PassThroughUnmarshaller extends ImageResult {

    @Override
    public void parseResponse(HttpResult result) throws ErrorCodeException {
        super.parseResponse(result);
    }
}
