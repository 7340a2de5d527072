/*
 * Parses a response as the parent does, then keeps one response header's value in textValue.
 */
package app.ads.core;

public final class TextValueParser extends ImageResult {
    public String textValue;

    @Override
    public void parseResponse(HttpResult response) throws ErrorCodeException {
        super.parseResponse(response);
        textValue = response.getHeader(StringDecoder.decode(""));
    }
}
