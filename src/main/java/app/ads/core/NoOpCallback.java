/*
 * Implements both parse callbacks with empty bodies and ignores the constructor's task argument,
 * so results and errors are dropped.
 */
package app.ads.core;

public class NoOpCallback implements JsonParseListener {
	public NoOpCallback(UploadTask listener) {
	}

	@Override
	public void onParsed(RequestInfo request, ErrorCodeException e, ErrorDetail errorDetail) {

	}

	@Override
	public void onParsed(RequestInfo request, HttpResponseBase response) {

	}

}
