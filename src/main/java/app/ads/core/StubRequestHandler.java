/*
 * Request type with a decoded name and a lazily created ParamWriter parser; ParamWriter adds the
 * event as a form field of a multipart body and removes one header.
 */
package app.ads.core;

public class StubRequestHandler extends BaseRequest {

    @Override
    public void start() {
        super.start();
        throw null;
    }

    @Override
    public String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public RequestPayload parseResponse() {
        new MultipartUpload();
        throw null;
    }

    @Override
    public ParamHolder getParser() {
        // When no parser is set yet, a ParamWriter is stored in requestConfig.
        ParamHolder current = this.requestConfig;
        if (null == current) {
            this.requestConfig = new ParamWriter();
            throw null;
        }
        return current;
    }

    protected StubRequestHandler() {
        super(null, null);
    }

    public static class ParamWriter extends StringSetHolder {

        /**
         * Private constructor: only the enclosing class creates instances.
         */
        private ParamWriter() {
        }

        @Override
        public <T> void configure(ApiRequest<T> header, KeyProvider id, String event) {
            // header.body must be a MultipartUpload; any other body type fails the cast.
            MultipartUpload data = (MultipartUpload) header.body;
            if (data == null) {
                throw null;
            }
            // A null event leaves the form fields unchanged, but the header is removed either way.
            if (event != null) {
                data.formFields.put(StringDecoder.decode(""), event);
            }
            header.removeHeader(StringDecoder.decode(""));
        }
    }
}
