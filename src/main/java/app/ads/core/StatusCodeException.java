package app.ads.core;

import java.io.IOException;

/** An {@link IOException} that carries a status code. */
public final class StatusCodeException extends IOException {

  public static final long serialVersionUID = 1L;

  /** The status code, or -1 when none was given. */
  public final int statusCode;

  public StatusCodeException(String message) {
    super(message, null);
    this.statusCode = -1;
  }

  /**
   * @param statusCode The status code.
   */
  public StatusCodeException(String message, int statusCode) {
    super(message, null);
    this.statusCode = statusCode;
  }
}
