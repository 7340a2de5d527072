package app.ads.core;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One HTTP call of a request on HttpClient's OkHttp client: signs it with the request's signer and the
 * supplied credentials, sends it tagged with the task id (the interceptors find the task by it) and turns
 * the answer into the result with the request's converter.
 */
public class NetworkTask<T> extends BaseNetworkTask<T> {
    public final RequestTask<T> request;
    public final ResultSupplier credentials;
    public final BaseRecord client;
    public ResponseHandler responseHandler;
    public Object handledResponse;
    public T result;
    public Call call;

    public interface ResponseHandler {
        Object handle(ApiRequest request, Response response) throws IOException;
    }

    public NetworkTask(RequestTask<T> request, ResultSupplier credentials, BaseRecord client) {
        super(String.valueOf(request.tag), request.tag);
        this.request = request;
        this.credentials = credentials;
        this.client = client;
        this.responseHandler = (req, response) -> req.converter.adapt(new HttpResult(response));
        this.resultHolder.calls.put(name, this);
    }

    public boolean isCanceled() {
        return isCancelled() || (call != null && call.isCanceled());
    }

    @Override
    @SuppressWarnings("unchecked")
    public T execute() {
        try {
            ChainHandler signer = request.toCall();
            if (signer != null && credentials != null) {
                signer.handle(request, (AccessCredential) credentials.get());
            }
            call = client.client.newCall(request.requestBuilder.url(request.url).tag(name).build());
            try (Response response = call.execute()) {
                // a download body was already read inside the interceptor chain
                result = (T) (handledResponse != null ? handledResponse : responseHandler.handle(request, response));
            }
            return result;
        } catch (IOException e) {
            throw new ParseFailureException(e);
        }
    }
}
