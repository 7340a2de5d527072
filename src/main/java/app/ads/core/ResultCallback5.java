package app.ads.core;

/** Told once when a task ends: its result, or the client or service failure that stopped it. */
public interface ResultCallback5<T> {
    void onSuccess(T result);

    void onFailure(ParseFailureException clientError, ServiceException serviceError);
}
