package app.ads.core;

public class RequestSender {
  public static class SingletonHolder {
    public static final RequestSender INSTANCE = new RequestSender();
  }

  public void send(String baseUrl, RequestParams params, AdListenerBase<?> callback, Class<?> respType) {
    SslVerifier.execute(RequestBuilder.build(baseUrl, params),
        new ResponseCallback(new CallbackContext(callback, respType)));
  }

  public void send(
      String baseUrl, RequestParams params, AdListenerBase<?> callback, Class<?> respType,
      boolean useJsonPrefix) {
    SslVerifier.execute(RequestBuilder.build(baseUrl, params),
        new ResponseCallback(new CallbackContext(callback, respType, useJsonPrefix)));
  }
}
