package app.ads.core;

public class StubRequestHandler extends BaseConfig {

    @Override
    public void start() {
        super.start();
        throw null;
    }

    @Override
    public String getEvent() {
        return StringDecoder.decode("");
    }

    @Override
    public ConfigSource parseResponse() {
        new OrderRequestBody();
        throw null;
    }

    @Override
    public ParamHolder getParser() {
        ParamHolder current = this.parser;
        if (null == current) {
            this.parser = new ParamWriter();
            throw null;
        }
        return current;
    }

    protected StubRequestHandler() {
        super(null, null);
    }

    public static class ParamWriter extends StringSetHolder {

        private ParamWriter() {
        }

        @Override
        public <T> void write(Callback2<T> header, AccessCredential id, String event) {
            OrderRequestBody data = (OrderRequestBody) header.body;
            if (data == null) {
                throw null;
            }
            if (event != null) {
                data.params.put(StringDecoder.decode(""), event);
            }
            header.removeHeader(StringDecoder.decode(""));
        }
    }
}
