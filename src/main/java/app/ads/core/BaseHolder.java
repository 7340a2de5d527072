package app.ads.core;

/** A presenter that holds its screen and does no more than PresenterBase. */
public class BaseHolder<T extends ActivityContextProvider> extends PresenterBase<T> {
    public BaseHolder(T view) {
        super(view);
    }
}
