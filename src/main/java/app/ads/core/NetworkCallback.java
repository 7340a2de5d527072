/*
 * Adapts image-request results to an AdListenerBase. A parse error reports failure with the
 * error's code, or with -301 when no error object is given. A parsed result reports success with
 * an empty string. Both paths log a message, and the success message includes the url and label.
 */
package app.ads.core;

public final class NetworkCallback implements ImageCallback {
	public final String label;
	public final String url;
	public final AdListenerBase callback;

	public NetworkCallback(AdListenerBase callback, String url, String label) {
		this.callback = callback;
		this.url = url;
		this.label = label;
	}


	@Override
	public void onParsed(RequestInfo request, ErrorInfo error, ApiException exception) {
		callback.onFailure(error == null
				? new EngineException(-301, StringDecoder.decode(""))
				: new EngineException(error.errorCode, StringDecoder.decode("")));
		if (error != null) {
			error.printStackTrace();
		}
		if (exception != null) {
			exception.printStackTrace();
		}
		MarkerFileDebugLog.logError(StringDecoder.decode("") + error + StringDecoder.decode("") + exception);
	}

	@Override
	public void onParsed(RequestInfo request, ImageResult result) {
		this.callback.onSuccess("");
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder.decode(""));
		StringBuilderUtils.append(builder, this.url, "");
		builder.append(this.label);
		MarkerFileDebugLog.logError(builder.toString());
	}
}
