/*
 * Turns an HttpResult into a value of type T; the default adapter returns the body text and wraps
 * read failures in RetryableException.
 */
package app.ads.core;

import java.io.IOException;

public abstract class AltRequestBody<T> {

      public abstract T adapt(HttpResult resp) throws IOException;

      public static final class DefaultAdapter extends AltRequestBody {

            @Override
            public Object adapt(HttpResult resp) {
                  try {
                        return resp.getBodyString();
                  } catch (IOException e) {
                        throw new RetryableException(e);
                  }
            }
      }
}
