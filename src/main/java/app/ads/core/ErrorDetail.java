package app.ads.core;

/** The service error built from an unsuccessful response and its error document. */
public class ErrorDetail extends ServiceException {
    public ErrorDetail(String message) {
        super(message);
    }
}
