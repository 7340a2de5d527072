package app.ads.core;

/** The user's file is gone from the server: forgets the user here too and tells the unregister page. */
public final class UploadSuccessNotifier implements Runnable {
    public final CompletionCallback callback;

    public UploadSuccessNotifier(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserSessionManager.clearUser();
        if (callback != null) callback.onComplete();
    }
}
