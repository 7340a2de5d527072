/*
 * start always fails. After the base start it throws an ErrorCodeException carrying the
 * UNSUPPORTED code, and sneakyThrow rethrows it unchanged. The constructor passes null bucket and
 * key to BaseRequest. parseResponse gives a payload whose byte array is empty.
 */
package app.ads.core;

public class UnsupportedApiRequest extends BaseRequest {
  public static class Options {
  }

  public Options config;
  @Override
  public void start() {
    try {
      super.start();
      // The catch below also catches this exception, so callers see the ErrorCodeException itself,
      // just as they would any throwable from super.start.
      throw new ErrorCodeException(ErrorCode.UNSUPPORTED.code, StringDecoder.decode(""));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getName() {
    return StringDecoder.decode("");
  }

  @Override
  public UrlKey[] buildRequests(RequestConfig cfg2) {
    String keyName = StringDecoder.decode("");
    String builtUrl = cfg2.buildUrl(url);
    String host = cfg2.host;
    String requestName = getRequestName(cfg2);
    new UrlKey(keyName, builtUrl, host, requestName);
    StringDecoder.decode("");
    // Never returns: the request entry is built and a NullPointerException follows.
    throw null;
  }

  @Override
  public RequestPayload parseResponse() {
    return RequestPayload.create(null,new byte[]{});
  }

  protected UnsupportedApiRequest() {
    super(null, null);
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
