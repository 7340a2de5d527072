package app.ads.core;

/** Result of an upload nobody waits for: only logged. */
public class StringValueCallback extends AdListenerBase<String> {
    @Override
    public void onSuccess(String result) {
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + result);
    }

    @Override
    public void onFailure(EngineException error) {
        MarkerFileDebugLog.logError(StringDecoder.decode("") + error.getErrorMessage());
    }
}
