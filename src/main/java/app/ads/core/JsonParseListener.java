package app.ads.core;

public interface JsonParseListener {

    void onParsed(ProviderTask providerTask, HttpResponseBase responseBase);

    void onParsed(ProviderTask providerTask, ErrorCodeException e, ErrorDetail errorDetail);
}
