package app.ads.core;

/** Told once when a task ends: its result, or the client or service failure that stopped it. */
public interface TaskResultListener<T> {
    void onSuccess(T result);

    void onFailure(ParseFailureException clientError, ServiceException serviceError);
}
