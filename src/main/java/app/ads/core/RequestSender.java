/*
 * Builds a GET request from a base URL and parameters and runs it through SslVerifier, with a
 * ResponseCallback that carries the callback and the response type in a SlotConfig. The shared
 * instance lives in the nested SingletonHolder, which creates it on that class's first use.
 */
package app.ads.core;

public class RequestSender {
  public static class SingletonHolder {
    public static final RequestSender INSTANCE = new RequestSender();
  }

  public void send(String baseUrl, RequestParams params, AdListenerBase<?> callback, Class<?> respType) {
    SslVerifier.execute(RequestFactory.buildGetRequest(baseUrl, params),
        new ResponseCallback(new SlotConfig(callback, respType)));
  }

  public void send(
      String baseUrl, RequestParams params, AdListenerBase<?> callback, Class<?> respType,
      boolean useJsonPrefix) {
    // The only difference from the four-argument form is that useJsonPrefix is passed on to
    // SlotConfig.
    SslVerifier.execute(RequestFactory.buildGetRequest(baseUrl, params),
        new ResponseCallback(new SlotConfig(callback, respType, useJsonPrefix)));
  }
}
